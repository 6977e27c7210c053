/*
 * Builds a sub-view with a label and two buttons that adjust a distance step, and starts a
 * reverse-geocoding lookup for a location. Both buttons share one DistanceClickListener, which
 * changes distanceStep and distanceText directly and then reports to the distance and radius
 * listeners; those two listeners must be set before any button is tapped. loadAddress runs a
 * GeocodeTask, which hands the address text back through setPosAddress on the UI thread.
 */
package kr.cyvavan.Camino.View;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyvavan.Camino.R;
import kr.cyvavan.Object.CourseData;

public class ARmod_subView extends RelativeLayout 
{
	private AddressUpdateListener addressListener;

	private CourseData session;

	Context context;
	// 거리 버튼
	Button distanceUpButton, distanceDownButton;
	TextView distanceText;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it to both buttons.
	 */
	private View.OnClickListener clickListener = new DistanceClickListener(this);
	// 거리간격
	float distanceStep = 0.01f;
	DistanceListener distanceListener;
	RadiusListener radiusListener;
	private TagUpdateListener tagListener;
	
	public ARmod_subView(Context context)
	{
		super(context);
		initViews();
	}
	
	public ARmod_subView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews();
	}
	
	/**
	 * 이버튼 Object 생성
	 */
	private void initViews()	
	{
		context = getContext();
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflating with this view as the root attaches the layout's children to it, so the
	    // findViewById calls below can find them.
	    inflater.inflate(R.layout.ar_sub_view, this);
	    
	    distanceDownButton = (Button) findViewById(R.id.arButton01);
	    distanceDownButton.setOnClickListener(clickListener);
	    
	    distanceText = (TextView) findViewById(R.id.arTextView01);
	    
	    distanceUpButton = (Button) findViewById(R.id.arButton02);
	    distanceUpButton.setOnClickListener(clickListener);
	    
	    context = this.getContext();
	}

	public final void loadAddress(Location location) 
	{
		// A null location starts no lookup and leaves the view as it is.
		if (location != null) {
			// The coordinates are passed as strings; GeocodeTask parses them back into numbers on
			// its background thread.
			new GeocodeTask(this).execute(new String[] { String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()) });
        }	
	}
	
	/**
	 * Called on the UI thread with the geocoded text, which is empty when the lookup failed or
	 * found nothing.
	 */
	public void setPosAddress(String address)
	{
		Log.e("iNine" , "주소:"+address );
	}
	
	public void setSession(CourseData session) 
	{
		this.session = session;
	}

	public void setUpdateAddressListener(AddressUpdateListener listener) 
	{
		addressListener = listener;
	}
	
	public void setUpdateDistanceListener(DistanceListener listener) 
	{
		this.distanceListener = listener;
	}
	
	public void setUpdateRadiusListener(RadiusListener listener) 
	{
		this.radiusListener = listener;
	}
	public void setUpdateTagListener(TagUpdateListener listener) 
	{
		this.tagListener = listener;
	}
}
