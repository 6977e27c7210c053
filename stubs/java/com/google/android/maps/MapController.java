/*
 * Stand-in for the Google Maps v1 add-on class com.google.android.maps.MapController, which can't
 * be had here. Written for this app's calls only: it moves its MapView's centre and zoom level.
 * There is no animation; animateTo moves at once.
 */
package com.google.android.maps;

public final class MapController {

	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, mapView.getZoomLevel());
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/** Returns the zoom level now in use, zoomLevel kept within MIN_ZOOM..MAX_ZOOM. */
	public int setZoom(int zoomLevel) {
		mapView.moveTo(mapView.getMapCenter(), Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel)));
		return mapView.getZoomLevel();
	}
}
