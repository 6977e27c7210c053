/*
 * A MyLocationOverlay for the course screen that also records every fix it receives, keeping the
 * activity, context and map it was created with for its own use.
 */
package kr.cyvavan.Camino;

import android.content.Context;
import android.location.Location;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/*******************************************************************************
 * 사용자 위치를 표시하기 위한 오버레이
 ******************************************************************************/
final class CourseMyLocationOverlay extends MyLocationOverlay {
	
	private Context context;			/** Program context */
	final CouseActivity activity;		/** Couse activity */
	/**
	 * Null until the first onLocationChanged call; it is then replaced by each later fix.
	 */
	private Location lastLocation;		/** 마지막 위치 */
	private MapView mapView;
	
	public CourseMyLocationOverlay(CouseActivity activity, Context context, MapView mapView) {
		super(context, mapView);
		this.activity = activity;
		this.context = context;
		this.mapView = mapView;
	}
	
	/**
	 * The method holds the overlay's lock, so storing the fix and the superclass update run as one
	 * step with respect to other synchronized calls.
	 */
	@Override
	public final synchronized void onLocationChanged(Location location) {
		// The newest fix is recorded before the superclass handles it.
		lastLocation = location;
		super.onLocationChanged(location);
	}
}

// end of file
