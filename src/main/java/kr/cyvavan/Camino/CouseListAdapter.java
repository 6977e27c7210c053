/*
 * Shows the points of the chosen course as list rows in CouseActivity, each with a 1-based number,
 * a thumbnail, a title, an outline and its distance from activity.courseData.location. Thumbnail
 * URLs are built once in the constructor, index for index with the data list, and getView looks
 * them up by position. Rows within 100 metres are tinted with the course colour chosen by
 * activity.courseIndex, and the others are grey. Clicking a row goes back to the activity through
 * CouseItemClickListener.
 */
package kr.cyvavan.Camino;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Util.DownloadMode;
import kr.cyvavan.Util.GeoCalc;
import kr.cyvavan.Util.ImageLoader;
import kr.cyvavan.course.CourseInfo;

/*******************************************************************************
 * 사용자가 선택한 코스의 목록을 표시하기 위한 어뎁터
 ******************************************************************************/
final class CouseListAdapter extends BaseAdapter {
		
	/**
	 * These view fields are rebound on every getView call and hold whichever row was bound last;
	 * they carry no state from one row to the next.
	 */
	private LinearLayout itemBg;						/** 아이템 배경 레이아웃 */
	private LinearLayout imageBg;						/** 이미지 배경 레이아웃 */
	private TextView numberView;						/** 아이템 표시 번호 */
	private ImageView mainImage;						/** 아이템 이미지 뷰 */
	private TextView titleView;							/** 아이템 제목 */
	private TextView contentView;						/** 아이템 내용 */
	private TextView kmView;							/** 아이템별 거리 */
	private ProgressBar progressBar;					/** 이미지 로딩 프로그레스 바 */
	private ArrayList items; 								/** 아이템 array list */	
	private Context context;							/** Program context */
	private int layoutRes;								/** 아이템 목록 레이아웃 */
	private ImageLoader imageLoader;					/** 이미지 로딩 클래스 */
	/**
	 * Holds one URL per data item at the same index; getView reads imageUrls[position], so the
	 * array must match the list it was built from.
	 */
	private String[] imageUrls; 						/** 이미지 URL */
	final CouseActivity activity; 						/** 파파 액티비티 */

	/**
	 * 아이템 생성자
	 */
	public CouseListAdapter(CouseActivity activity, Context context, ArrayList data) {
		this.activity = activity;
		this.imageLoader = new ImageLoader(activity);
		this.context = context;
		this.layoutRes = R.layout.couse_list_item;
		this.items = data;
		this.imageUrls = new String[data.size()];
		for(int i=0; i< data.size(); i++) {
			// A null contentThumbnail becomes the text "null" here, which getView checks for.
			imageUrls[i] = "http://road.example/" + ((CourseItem) data.get(i)).contentThumbnail;			
		}
		imageLoader.setLoadMode(DownloadMode.CORRECT);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = View.inflate(context, layoutRes, null);
		}

		CourseItem model = (CourseItem) items.get(position);
		view.setOnClickListener(new CouseItemClickListener(this, position));
		
		// 아이템 배경 레이아웃
		itemBg = (LinearLayout) view.findViewById(R.id.item_bg);
		numberView = (TextView) view.findViewById(R.id.item_number); // 아이템 표시 번호
		imageBg = (LinearLayout) view.findViewById(R.id.item_image_bg); 
		mainImage = (ImageView) view.findViewById(R.id.couse_main_image);
		progressBar = (ProgressBar) view.findViewById(R.id.det_progress_bar); // 프로그레스 바
		
		// Positions are 0-based, so the first row shows 1.
		numberView.setText(""+(position+1));
		
		// Items whose thumbnail was null have a URL ending in "null" and get no image; clearing
		// the bitmap also stops a recycled row from showing another item's picture.
		if (!"http://road.example/null".equals(imageUrls[position].trim())) {
			progressBar.setVisibility(View.GONE);
			imageLoader.displayImage(imageUrls[position], mainImage);
		} else {
			progressBar.setVisibility(View.GONE);
			mainImage.setImageBitmap(null);
		}
		
		// 목적지로부터의 거리 체크
		int distance = (int) GeoCalc.vincentyDistance(activity.courseData.location.getLatitude(), 
				activity.courseData.location.getLongitude(), model.contentLatitude, model.contentLongitude);
		// The distance above is the Vincenty result cast to int, so any fraction is dropped before
		// it is compared and formatted.
		String disUnit = "m";
		String disPlace = String.valueOf(distance);
		
		// Only values strictly above 1000 switch to kilometres with two decimals: 1534 gives "1.53
		// km", while 1000 stays "1000m", with no space before the unit.
		if(distance > 1000) {
			float kmDistance = (float) distance / 1000.0f;
			disPlace = String.format("%.2f km", kmDistance);
		} else {
			disPlace = disPlace + disUnit;
		}
		
		// 거리 표시
		kmView = (TextView) view.findViewById(R.id.couse_km);
		kmView.setText("" + disPlace);
		
		// 100m 이내이면 코스 색상으로 강조 표시
		if(distance >= 0 && distance <=  100) {
			// circleIcons and courseColors are indexed by the same courseIndex, so the marker
			// background and the image frame share the course colour; the else branch resets
			// recycled rows.
			itemBg.setBackgroundResource(CourseInfo.circleIcons[activity.courseIndex]);
			imageBg.setBackgroundColor(Color.parseColor(CourseInfo.courseColors[activity.courseIndex]));	
		} else {
			itemBg.setBackgroundResource(R.drawable.circleno);
			imageBg.setBackgroundColor(Color.parseColor("#c3c3c3"));
		}
		
		titleView = (TextView) view.findViewById(R.id.couse_title);
		titleView.setText(model.contentTitle);

		contentView = (TextView) view.findViewById(R.id.coust_content);
		contentView.setText(model.contentOutline);
		
		return view;
	}

}

// end of file
