package kr.cyvavan.Camino;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyvavan.Object.CourseInfo;

/*******************************************************************************
 * Camino 코스 목록 어뎁터 
 ******************************************************************************/
public final class CaminoAdapter extends BaseAdapter {

	/**
	 * The view fields are reassigned on every getView call, so they only ever hold the row bound
	 * most recently.
	 */
	private LinearLayout itemBg;		/** 아이템 배경 레이아웃 */
	private Context context;			/** Program context */
	private int layoutRes;				/** 코스 목록 아이템 레이아웃 */
	private ArrayList items;			/** 아이템 리스트 */
	private ImageView imageView;		/** 아이템 코스 이미지 */
	private TextView titleView;			/** 아이템 코스 제목 */
	private TextView kmView;			/** 아이템 코스 전체 거리 */
	private TextView timeView;			/** 아이템 코스 소요 시간 */
	final Camino camino;				/** Camino 액티비티 */

	/**
	 * Constructor. Initializing member fields.
	 */
	public CaminoAdapter(Camino camino, Context context, ArrayList items) {
		this.camino = camino;
		this.context = context;
		this.layoutRes = R.layout.camino_list_item;
		this.items = items;
	}

	/**
	 * 사용자가 선택한 코스의 상세 페이지로 이동
	 * 
	 * @param position
	 *            선택한 코스 방향 번호
	 */
	public final void openCourse(int position) {
		// Stores the chosen position in selectedPosition so getView highlights that row, then refreshes
		// the list before opening CouseActivity on tab 2.
		camino.vibrator.vibrate(50);
		camino.selectedPosition = position;
		if (camino.adapter != null)
			camino.adapter.notifyDataSetChanged();
		
		Intent intent = new Intent(camino, CouseActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("tabNumber", 2);
		camino.startActivity(intent);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position itself, so ids follow the order of items.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// Rows are recycled, so everything below is set again for the current position.
		if (view == null) {
			view = View.inflate(context, layoutRes, null);
		}

		CourseInfo info = (CourseInfo) items.get(position);

		itemBg = (LinearLayout) view.findViewById(R.id.c_list_bg);
		// Only the row equal to selectedPosition gets the highlighted background; every other row is reset
		// so recycled rows lose it.
		if (camino.selectedPosition == position) {
			itemBg.setBackgroundResource(R.drawable.list_bgon);
		} else {
			itemBg.setBackgroundResource(R.drawable.list_bg);
		}

		imageView = (ImageView) view.findViewById(R.id.c_list_image);
		titleView = (TextView) view.findViewById(R.id.c_item_title);
		kmView = (TextView) view.findViewById(R.id.c_item_km);
		timeView = (TextView) view.findViewById(R.id.c_item_time);

		if (info != null) {
			imageView.setImageResource(info.imageRes);
			titleView.setText(info.title);
			// The color is looked up by position, so courseColors needs an entry for every item.
			titleView.setTextColor(Color.parseColor(kr.cyvavan.course.CourseInfo.courseColors[position]));
			// Language 2 selects English labels; any other value shows Korean.
			String distanceLabel = (camino.language == 2) ? "Distance" : "전체거리";
			String timeLabel = (camino.language == 2) ? "Lead time" : "소요시간";
			kmView.setText(distanceLabel + " : " + info.distance);
			timeView.setText(timeLabel + " : " + info.time);

			// The description joins the title and both label texts with no separator.
			view.setContentDescription(info.title + kmView.getText().toString() + timeView.getText().toString());
		}
		// Title, distance and time views get their own listeners for this position, so clicks on
		// them do not reach the row listener.
		view.setOnClickListener(new TopItemClickListener(this, position));
		titleView.setOnClickListener(new SideItemClickListener(this, position));
		kmView.setOnClickListener(new MenuItemClickListener(this, position));
		timeView.setOnClickListener(new ListItemClickListener(this, position));

		return view;
	}
}

// end of file
