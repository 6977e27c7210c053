/*
 * Stand-in for the Google Maps v1 add-on class com.google.android.maps.MapActivity, which can't be
 * had here. Written for this app's calls only: a plain Activity that asks its subclass whether it
 * shows a route.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
