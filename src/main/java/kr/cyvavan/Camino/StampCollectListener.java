/*
 * Handles a tap on a course stamp row. It always vibrates. Only when the row's stampable tag is
 * true and the item is not yet stamped does it mark that stamp as collected in the stampList
 * table, flag the in-memory item and refresh two of the activity's adapters.
 */
package kr.cyvavan.Camino;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import kr.cyvavan.Object.StampItem;
import kr.cyvavan.database.StampDao;

/* --------------------------------------------------------------------------------
 * StampCollectListener : 스탬프 수집 리스너
 * ------------------------------------------------------------------------------*/
final class StampCollectListener implements View.OnClickListener {
	final CourseStampAdapter adapter;
	private final LinearLayout layout;
	private final StampItem item;
	private final int position;
	
	StampCollectListener(final CourseStampAdapter adapter, final LinearLayout layout, final StampItem item, final int position) {
		this.adapter = adapter;
		this.layout = layout;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public final void onClick(final View v) {
		adapter.activity.vibrator.vibrate(50);
		
		// The tag is the Boolean that CourseStampAdapter.getView sets from its 0 to 100 m distance
		// check; the stamped test keeps a second tap from writing again.
		if (true == (Boolean) this.layout.getTag() && false == this.item.stamped) {
			StampDao mDBHelper = new StampDao(adapter.activity.getApplicationContext());
			Log.e("", "StampUID : "+ this.item.stampUid +"  contentUid : "+ this.item.contentUid);
			String stampUid = this.item.stampUid;
			String contentUid = this.item.contentUid;
			// The column stores the text form of true, the same value StampListAdapter matches
			// when it counts collected stamps.
			String stamp = String.valueOf(true);
			mDBHelper.helper.getWritableDatabase().execSQL("UPDATE stampList SET stamp=? WHERE stampUid=? AND contentUid=?;",
					new Object[] { stamp, String.valueOf(stampUid), String.valueOf(contentUid) });
			mDBHelper.helper.close();
			
			((StampItem) adapter.items.get(position)).stamped = true;
			// Both adapters are notified so views built from the changed item are rebuilt and show
			// it as collected.
			adapter.activity.gridAdapter.notifyDataSetChanged();
			adapter.activity.stampAdapter.notifyDataSetChanged();
		}
	}
}
