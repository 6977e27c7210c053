/*
 * Stand-in for the Google Maps v1 add-on class com.google.android.maps.Projection, which can't be
 * had here. Written for this app's calls only: a Web Mercator projection, a 256-pixel world at zoom
 * level 0 that doubles with each level, with the map's centre in the middle of the view. It reads
 * the map's centre, zoom level and size at each call, so one instance follows the map.
 */
package com.google.android.maps;

import android.graphics.Point;

public final class Projection {

	private static final double MAX_LATITUDE = 85.05112878;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double scale = worldSize();
		GeoPoint center = mapView.getMapCenter();
		out.x = (int) Math.round((worldX(in) - worldX(center)) * scale) + mapView.getWidth() / 2;
		out.y = (int) Math.round((worldY(in) - worldY(center)) * scale) + mapView.getHeight() / 2;
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double scale = worldSize();
		GeoPoint center = mapView.getMapCenter();
		double wx = worldX(center) + (x - mapView.getWidth() / 2) / scale;
		double wy = worldY(center) + (y - mapView.getHeight() / 2) / scale;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
		double longitude = wx * 360 - 180;
		return new GeoPoint((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, mapView.getZoomLevel());
	}

	/* Position across the world, 0 at 180 degrees west to 1 at 180 degrees east. */
	private static double worldX(GeoPoint point) {
		return (point.getLongitudeE6() / 1e6 + 180) / 360;
	}

	/* Position down the world, 0 at the north edge to 1 at the south edge. */
	private static double worldY(GeoPoint point) {
		double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.getLatitudeE6() / 1e6));
		double radians = Math.toRadians(latitude);
		return (1 - Math.log(Math.tan(radians) + 1 / Math.cos(radians)) / Math.PI) / 2;
	}
}
