package kr.cyvavan.Camino;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyvavan.Object.StampItem;
import kr.cyvavan.Util.DownloadMode;
import kr.cyvavan.Util.GeoCalc;
import kr.cyvavan.Util.ImageLoader;

/**
 * Lists the stamps of one course, each with its distance from the activity's current location and
 * whether it can be stamped right now.
 */
final class CourseStampAdapter extends BaseAdapter {
	
	final MyStampActivity activity;
	private ImageLoader imageLoader;
	private String[] imageUrls;
	private Context context;
	private int itemLayoutId;
	
	ArrayList items;
	
	public CourseStampAdapter(final MyStampActivity activity, final Context context, final ArrayList items) {
		this.activity = activity;
		this.imageLoader = new ImageLoader(this.activity);
		this.context = context;
		this.itemLayoutId = R.layout.my_stamp_couse_item;
		this.items = items;
		
		// URLs are built once, one per item at the same index, and getView reads them by position,
		// so they match the list as it was at construction.
		this.imageUrls = new String[this.items.size()];
		final String ImageBaseUrl = "http://content.example/";
		
		for (int i=0; i<this.items.size(); i++)
			this.imageUrls[i] = ImageBaseUrl + ((StampItem) this.items.get(i)).contentThumbnail;
		
		this.imageLoader.setLoadMode(DownloadMode.CORRECT);
	}

	/* --------------------------------------------------------------------------------
	 * getCount : 화면에 보여질 아이템(리스트뷰 목록) 전체 갯수를 구한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final int getCount() {
		return this.items.size();
	}

	/* --------------------------------------------------------------------------------
	 * getItem : 지정한 위치(position)의 StampItem을 구한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final Object getItem(final int position) {
		return this.items.get(position);
	}

	/* --------------------------------------------------------------------------------
	 * getItemId : 지정한 위치(position)의 값을 구한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id.
		return position;
	}

	/* --------------------------------------------------------------------------------
	 * getView : 화면에 보여질 하나의 아이템을 결정한다.
	 * 			 - 이미지를 보여주기 위하여 Web을 이용하여 소스로 부터 이미지를 다운로드 한다.
	 * ------------------------------------------------------------------------------*/
	@Override
	public final View getView(final int position, View row, final ViewGroup parent) {
		// 레이아웃 xml을 로드하여 View를 생성한다. (new Instance)
		if (null == row)
			row = View.inflate(context, itemLayoutId, null);
		
		// get a single StampItem
		final StampItem item = (StampItem) this.items.get(position);
		
		// state, graph, title TextView
		LinearLayout stampJ   = (LinearLayout) row.findViewById(R.id.stamp_j);
		LinearLayout stampI   = (LinearLayout) row.findViewById(R.id.stamp_i);
		TextView st_title     = (TextView) row.findViewById(R.id.st_title);
		TextView st_km        = (TextView) row.findViewById(R.id.st_km);
		
		// image view setting
		ImageView stampImageView = (ImageView) row.findViewById(R.id.stam_image);
		
		// stamp item touch listener
		row.setOnClickListener(new StampCollectListener(this, stampJ, item, position));
		
		// title text setting
		st_title.setText(item.contentTitle);
		
		// 현재 위치에서 스탬프 위치까지의 거리(m)
		int nDistance = (int) GeoCalc.vincentyDistance(this.activity.location.getLatitude(), this.activity.location.getLongitude(), item.latitude, item.longitude);
		
		// 아직 찍지 않은 스탬프는 100m 이내일 때만 찍을 수 있다.
		if (false == item.stamped) {
			// Only an unstamped item whose truncated distance is 0 to 100 m can be stamped. The
			// tag set here is what StampCollectListener checks on click.
			if (0 <= nDistance && 100 >= nDistance) {
				stampJ.setVisibility(LinearLayout.VISIBLE);
				stampJ.setTag(true);
			} else {
				stampJ.setVisibility(LinearLayout.GONE);
				stampJ.setTag(false);
			}
			// The stamped marker is shown only for items already stamped.
			stampI.setVisibility(LinearLayout.GONE);
		} else {
			stampJ.setVisibility(LinearLayout.GONE);
			stampI.setVisibility(LinearLayout.VISIBLE);
			// Every branch sets the tag because a recycled row still carries the previous item's
			// value.
			stampJ.setTag(false);
		}
		
		// For example, 1534 m becomes 1.534f and is shown as "1.53 km".
		float fDistance = (float) nDistance / (float) 1000;
		String strDistance = "";
		
		// Above 1000 m the distance is shown in km with two decimals in the default locale. Up to
		// 1000 m it is whole metres, e.g. "1000m".
		if (1000 < nDistance) {
			strDistance = String.format("%.2f km", fDistance);
        } else {
			strDistance = String.valueOf(nDistance) + "m";
        }
		st_km.setText(strDistance);
		
		imageLoader.displayImage(imageUrls[position], stampImageView);
        
        // Title and distance are joined with no separator for accessibility readers.
        row.setContentDescription(item.contentTitle + strDistance);
		
		return row;
	}
	
}
