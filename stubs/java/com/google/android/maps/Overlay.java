/*
 * Stand-in for the Google Maps v1 add-on class com.google.android.maps.Overlay, which can't be had
 * here. Written for this app's calls only: a layer that MapView draws (shadow pass first, then the
 * plain pass) and asks about taps. By itself it draws nothing and takes no tap.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
