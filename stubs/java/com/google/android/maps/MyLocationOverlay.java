/*
 * Stand-in for the Google Maps v1 add-on class com.google.android.maps.MyLocationOverlay, which
 * can't be had here. Written for this app's calls only: while enabled it takes location updates from
 * the GPS and network providers that the LocationManager has, keeps the last fix, draws it as a dot
 * and runs the tasks waiting for the first fix. There is no compass.
 */
package com.google.android.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class MyLocationOverlay extends Overlay implements LocationListener {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager locationManager;
	private final MapView mapView;
	private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
	private Location lastFix;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.mapView = mapView;
	}

	/** Returns whether a provider was there to listen to. */
	public synchronized boolean enableMyLocation() {
		boolean listening = false;
		List<String> providers = locationManager.getAllProviders();
		for (String provider : PROVIDERS) {
			if (providers.contains(provider)) {
				locationManager.requestLocationUpdates(provider, 1000, 0, this);
				listening = true;
			}
		}
		return listening;
	}

	public synchronized void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	/** Returns false: there is no compass to turn on. */
	public boolean enableCompass() {
		return false;
	}

	public synchronized Location getLastFix() {
		return lastFix;
	}

	/** The last fix as a point, or null before the first fix. */
	public synchronized GeoPoint getMyLocation() {
		if (lastFix == null) {
			return null;
		}
		return new GeoPoint((int) Math.round(lastFix.getLatitude() * 1e6),
				(int) Math.round(lastFix.getLongitude() * 1e6));
	}

	/** Runs the task at once if there is a fix (and returns true), else when the first fix comes. */
	public synchronized boolean runOnFirstFix(Runnable task) {
		if (lastFix != null) {
			task.run();
			return true;
		}
		firstFixTasks.add(task);
		return false;
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		lastFix = location;
		List<Runnable> tasks = new ArrayList<Runnable>(firstFixTasks);
		firstFixTasks.clear();
		for (Runnable task : tasks) {
			task.run();
		}
		mapView.postInvalidate();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint me = getMyLocation();
		if (shadow || me == null) {
			return;
		}
		Point at = mapView.getProjection().toPixels(me, null);
		float radius = 6 * mapView.getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(at.x, at.y, radius + 2, paint);
		paint.setColor(0xFF1E6FD9);
		canvas.drawCircle(at.x, at.y, radius, paint);
	}
}
