/*
 * Backs the list of stamp courses on the my-stamp screen. getView builds each row from a
 * CourseInfo: it colors the title by position, highlights the activity's selected row, and shows
 * how many stampList rows for the course's first stamp uid are marked collected against the
 * course's stamp total. Taps on the title, time, page count or the row itself all go to
 * selectItem. selectItem records the selection, refreshes the stamp list and, for a course with a
 * summary, fills the header and switches to the third stamp tab.
 */
package kr.cyvavan.Camino;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyvavan.Object.CourseInfo;
import kr.cyvavan.Object.StampItem;
import kr.cyvavan.database.StampDao;

/* --------------------------------------------------------------------------------
 * StampListAdapter : 스탬프 코스 리스트를 관리하는 어댑터 클래스
 * ------------------------------------------------------------------------------*/
final class StampListAdapter extends BaseAdapter {

	final MyStampActivity activity;
	/**
	 * Database helper created once per adapter and reused by the count query in every getView
	 * call.
	 */
	StampDao dbHelper;
	
	private Context context;
	private int layoutId;
	private ArrayList items;
	/**
	 * Reset at the start of each getView; it only carries one row's count from the query to the
	 * label built from it.
	 */
	private int stampCount = 0;
	
	public StampListAdapter(final MyStampActivity activity,  final Context context, final ArrayList items) {
		this.activity = activity;
		this.dbHelper = new StampDao(this.activity.getApplicationContext());
		
		this.context = context;
		this.layoutId = R.layout.my_stamp_item;
		this.items = items;
	}

	/* --------------------------------------------------------------------------------
	 * selectItem : 리스트 아이템 선택하면 메인 코스 스탬프 세팅
	 * ------------------------------------------------------------------------------*/
	public final void selectItem(int position, CourseInfo item) {
		// getView highlights the row that matches selectedPosition.
		activity.selectedPosition = position;
		activity.vibrator.vibrate(50);
		// The stamp list is refreshed even when the course has no summary; the header and tabs
		// change only when it has one.
		if(activity.stampAdapter!=null) activity.stampAdapter.notifyDataSetChanged();
		if(item.summary!=null) {
			
			activity.applyStampSummary(item.summary);
    		
    		// Course numbers are shown 1-based, so position 0 is labeled 1.
    		int num = position+1;
        	String coures = "코스 : ";
        	// Language 2 selects the English label; any other value keeps the Korean one.
        	if(activity.language==2) {
        		coures = "Course : ";
        	}
        	
        	// The number and label are wrapped in a font tag colored from courseColors at the same
        	// position, so that array needs an entry for every row position; position 2, for
        	// example, renders 3 plus the label in courseColors[2], followed by the title.
        	String course = "<font color="+(kr.cyvavan.course.CourseInfo.courseColors[position])+">"+ (num) +coures+"</font>" + item.title;
			activity.stampHeader.setText(Html.fromHtml(course));
        	
        	// Only the third tab container stays visible after selecting a course that has a
        	// summary.
        	activity.stampTab01.setVisibility(RelativeLayout.GONE);
        	activity.stampTab02.setVisibility(RelativeLayout.GONE);
    		activity.stampTab03.setVisibility(RelativeLayout.VISIBLE);
    	}
	}

	/* --------------------------------------------------------------------------------
	 * getCount : 화면에 보여질 아이템(리스트뷰 목록) 전체 갯수를 구한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final int getCount() {
		return items.size();
	}

	/* --------------------------------------------------------------------------------
	 * getItem : 지정한 위치(position)의 item을 구한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	/* --------------------------------------------------------------------------------
	 * getItemId : 지정한 위치(position)의 값을 구한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	/* --------------------------------------------------------------------------------
	 * getView : 화면에 보여질 하나의 아이템을 구성한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		// 레이아웃 xml을 로드하여 View를 생성한다. (new Instance)
		if (view == null) {
			// Recycled rows are reused as they are; every background, text, color and listener
			// below is set again, so nothing from the previous course remains.
			view = View.inflate(context, layoutId, null);
		}

		// get a single CourseInfo
		CourseInfo item = (CourseInfo) items.get(position);
		
		LinearLayout stBg = (LinearLayout) view.findViewById(R.id.stamp_bg);
		// The selected row gets the co_bgoff background and all others have theirs cleared with
		// resource 0, which matters because a recycled row may still carry the highlight.
		if(activity.selectedPosition== position) {
			stBg.setBackgroundResource(R.drawable.co_bgoff);
		} else {
			stBg.setBackgroundResource(0);
		}
		
		// image View
		ImageView thumNail = (ImageView) view.findViewById(R.id.stamp_image);
		thumNail.setImageResource(item.imageRes);

		// title
		TextView title = (TextView) view.findViewById(R.id.stamp_title);
		title.setTextColor(Color.parseColor(kr.cyvavan.course.CourseInfo.courseColors[position]));
		title.setText(item.title);
		
	    // time
	    TextView time = (TextView) view.findViewById(R.id.stamp_time);
	    time.setText(item.time);
		
		// page
	    TextView mPage = (TextView) view.findViewById(R.id.stamp_page);
	    
	    // stamp count
	    stampCount = 0;
	    // The count uses the stampUid of the course's first stamp and counts every stampList row
	    // with that uid whose stamp column holds the text true.
	    if(item.summary!=null && item.summary.stamps!=null && item.summary.stamps.size()>0) {
	    	StampItem stampItem = (StampItem) item.summary.stamps.get(0);
	    	
	    	String stampUid = stampItem.stampUid;
			String stamp = String.valueOf(true);
			Log.e("StampCount", stampUid+"::"+stamp);
			Cursor cursor = this.dbHelper.helper.getReadableDatabase().rawQuery("SELECT count(*) FROM stampList WHERE stampUid=? AND stamp=?;",
					new String[] { String.valueOf(stampUid), stamp });
			int count;
			// count(*) returns a single row whose first column is the number of matching collected
			// stamps.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				count = cursor.getInt(0);
			} else {
				count = 0;
			}
			cursor.close();
	    	Log.e("COUNT : ", ""+count);
	    	stampCount = count;
	    }
	    
	    // Label is the course number, then the collected count in yellow, then the number of
	    // stamps in the summary, or 0 without one; e.g. number 1 with 3 of 8 collected gives 1, a
	    // yellow 3, then /8.
	    String sample = item.number + "<font color=#f0d051>"+ stampCount +"</font>/"+(item.summary!=null && item.summary.stamps!=null ? item.summary.stamps.size() : 0);
	    mPage.setText(Html.fromHtml(sample));
	    
	    // title Text Event setting
	    title.setOnClickListener(new TitleClickListener(this, position, item));
	    // Like the title listener, the time, page and row listeners call selectItem with the same
	    // position and course, so a tap anywhere on the row selects it.
	    time.setOnClickListener(new TimeClickListener(this, position, item));
	    mPage.setOnClickListener(new PageClickListener(this, position, item));
	    view.setOnClickListener(new RowClickListener(this, position, item));
	    
	    // The content description joins the title, the time and the label's rendered text for
	    // accessibility services.
	    view.setContentDescription(item.title + item.time + Html.fromHtml(sample));
		
		return view;
	}


}
