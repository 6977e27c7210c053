/*
 * Builds an augmented-reality overlay that smooths gravity readings, tracks a device location, and
 * places a label view for each location item at a screen position derived from heading, pitch and
 * distance, with a dot for near items on a small radar. Items enter through addLocationView, which
 * keeps their views in locationViews. The static updateLayout walks that vector on each call,
 * rebuilding the radar dots and moving, scaling or hiding each view. start registers the sensor
 * and location listeners and stop removes them, so the two calls pair up. On touch release the
 * gathered selection goes to the registered click listener.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import kr.cyvavan.Camino.AugmentedReality.overlay.LocationItem;
import kr.cyvavan.Camino.R;

public class ARLayout
  extends RelativeLayout
{
  /**
   * Horizontal field of view in degrees, matching the 29 and its half, 14.5, that updateLayout
   * uses for the edges and the x mapping.
   */
  private final float fieldOfView = 29.0F;
  /**
   * Weight given to each new reading in updateGravity, which keeps 0.95 of the previous smoothed
   * value.
   */
  private final float smoothing = 0.05F;
  Location currentLocation;
  /**
   * Farthest distance in metres at which updateLayout shows a location view; it is compared with
   * the kilometre distance times 1000.
   */
  int locationLimit = 1000;
  public Vector locationViews;
  LocationMarker locationUpdateListener;
  /**
   * Smoothed gravity components, kept across updateGravity calls and starting at 0.
   */
  public double gravityX;
  public double gravityY;
  public double gravityZ;
  float[] rotation;
  ArrayList selectedViews = new ArrayList();
  /**
   * Holds a value like those getOrientationMode returns; updateGravity returns the raw z component
   * instead of an angle in modes 2 and 3.
   */
  int orientationMode = 0;
  private final int modeFlat = 0;
  private final int modeLandscape = 1;
  private final int modePortrait = 2;
  private final int modeReverse = 3;
  float[] accelerometer = null;
  float[] magnetometer = null;
  float[] rotationMatrix = new float[9];
  float[] orientationAngles = new float[3];
  float lastAzimuth = -1000.0F;
  float lastPitch = -1000.0F;
  private final int maxRange = 1000;
  private SensorEventListener sensorListener = new ARLayoutSensorListener(this);
  private LocationListener locationListener = new ARLayoutLocationListener(this);
  float heading = -1000.0F;
  int updateCounter = 0;
  private View.OnTouchListener touchListener = new ARLayoutTouchListener(this);
  private AbsoluteLayout overlayLayout;
  private LocationViewListener itemClickListener;
  Context context;
  private LocationManager locationManager;
  private SensorManager sensorManager;
  LinearLayout radarContainer;
  AbsoluteLayout radarLayout;
  /**
   * Radius in metres covered by the radar; items beyond it get no dot, and a dot's offset from the
   * centre scales with distance over this limit.
   */
  int radarLimit = 1000;
  
  public ARLayout(Context context)
  {
    super(context);
    initViews();
  }
  
  public ARLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }
  
  public ARLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews();
  }
  
  // Low-pass filters the gravity vector; returns the tilt angle in radians, or the raw z value in modes 2 and 3
  static double updateGravity(ARLayout layout, SensorEvent event)
  {
    double angle = 1.5707963267948966D;
    float[] values = event.values;
    // Exponential smoothing: with gravityX at 0 and a reading of 9.8, the new value is 0.49, and
    // repeated equal readings approach 9.8.
    layout.gravityX = values[0] * 0.05F + layout.gravityX * 0.9499999992549419D;
    layout.gravityY = values[1] * 0.05F + layout.gravityY * 0.9499999992549419D;
    layout.gravityZ = values[2] * 0.05F + layout.gravityZ * 0.9499999992549419D;
    // The angle comes from the x to z ratio; when z is exactly 0 the division is skipped and a
    // fixed angle is chosen instead.
    if (layout.gravityZ > 0.0D) {
      // For example, equal x and z give pi/2 plus pi/4, about 2.36 radians.
      angle = 1.5707963267948966D + Math.atan(layout.gravityX / layout.gravityZ);
    } else if (layout.gravityZ < 0.0D) {
      angle = Math.atan(layout.gravityX / layout.gravityZ) - 1.5707963267948966D;
    } else if (!(layout.gravityX < 0.0D)) {
      angle = layout.gravityX >= 0.0D ? 4.71238898038469D : 0.0D;
    }
    return layout.orientationMode == 3 || layout.orientationMode == 2 ? layout.gravityZ : angle;
  }
  
  // Derives the orientation mode from the pitch and roll of an orientation sensor event
  static int getOrientationMode(SensorEvent event)
  {
    int mode = 1;
    float pitch = event.values[1];
    float roll = event.values[2];
    // Worked cases: pitch -90 gives 0; pitch 90 keeps 1; pitch 0 with roll 60 gives 2, and with
    // roll 10 gives 3.
    if (pitch < -45.0F && pitch > -135.0F) {
      mode = 0;
    } else if (!(pitch > 45.0F) || !(pitch < 135.0F)) {
      mode = roll > 45.0F ? 2 : 3;
    }
    return mode;
  }
  
  // Reads the coordinates without using them
  static void readLocation(Location location)
  {
    if (location != null) {
      location.getLatitude();
      location.getLongitude();
    }
  }
  
  // Redraws the radar and places every location view for the given heading and pitch
  static void updateLayout(ARLayout layout, float heading, float pitch, Location location)
  {
    if (location == null) {
      return;
    }
    // A single wrap step, so a heading in [-360, 720) ends in [0, 360); for example 400 becomes
    // 40.
    if (heading >= 360.0F) {
      heading -= 360.0F;
    } else if (heading < 0.0F) {
      heading += 360.0F;
    }
    // left and right edges of the 29 degree field of view
    float leftEdge = heading - 14.5F;
    float rightEdge = 14.5F + heading;
    // The edges wrap separately: heading 5 gives a left edge of 350.5 and a right edge of 19.5, so
    // leftEdge exceeds rightEdge whenever the field crosses north.
    if (leftEdge < 0.0F) {
      leftEdge += 360.0F;
    }
    if (rightEdge > 360.0F) {
      rightEdge -= 360.0F;
    }
    Enumeration views = layout.locationViews.elements();
    // Old radar dots are cleared on each pass; if the radar is missing it is rebuilt the same way
    // initViews builds it.
    if (layout.radarLayout != null)
    {
      layout.radarLayout.removeAllViews();
    }
    else
    {
      AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
      layout.radarContainer = new LinearLayout(layout.context);
      layout.radarContainer.setPadding(10, 10, 0, 0);
      layout.radarLayout = new AbsoluteLayout(layout.context);
      layout.radarLayout.setBackgroundResource(R.drawable.radar);
      layout.radarContainer.addView(layout.radarLayout, params);
      layout.addView(layout.radarContainer);
    }
    while (views.hasMoreElements())
    {
      LocationView view = (LocationView)views.nextElement();
      // The bearing uses a flat approximation, atan2 of the longitude difference over the latitude
      // difference, so 0 degrees is north and a target due east gives 90.
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      double targetLatitude = view.getLocationInfomation().latitude;
      // bearing to the target in degrees
      float bearing = (float)(Math.atan2(view.getLocationInfomation().longitude - longitude, targetLatitude - latitude) * 180.0D
          / 3.141592653589793D);
      double startLatitude = location.getLatitude();
      double startLongitude = location.getLongitude();
      double endLatitude = view.getLocationInfomation().latitude;
      double endLongitude = view.getLocationInfomation().longitude;
      // haversine distance in kilometres
      double deltaLatitude = (endLatitude - startLatitude) * 3.141592653589793D / 180.0D;
      double deltaLongitude = (endLongitude - startLongitude) * 3.141592653589793D / 180.0D;
      double halfLatitude = Math.sin(deltaLatitude / 2.0D) * Math.sin(deltaLatitude / 2.0D);
      double haversine = Math.cos(startLatitude * 3.141592653589793D / 180.0D) * Math.cos(endLatitude * 3.141592653589793D / 180.0D)
          * Math.sin(deltaLongitude / 2.0D) * Math.sin(deltaLongitude / 2.0D) + halfLatitude;
      // The haversine central angle times the 6371 km earth radius gives kilometres; one degree of
      // latitude comes to about 111.2 km.
      float distance = (float)(Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0D - haversine)) * 2.0D * 6371.0D);
      // These loops bring the bearing into [0, 360]; atan2 yields -180 to 180, so normally only
      // the second loop runs, turning -90 into 270.
      for (; bearing > 360.0F; bearing -= 360.0F) {}
      for (; bearing < 0.0F; bearing += 360.0F) {}
      // radarLimit is in metres: with the default 1000, a target 0.5 km away (500 m) gets a dot
      // and one 1.2 km away does not.
      if (layout.radarLimit > 1000.0F * distance)
      {
        // Radius in pixels from the radar's current width; before the radar is laid out its width
        // is 0 and the radius is -1.
        float radius = layout.radarLayout.getWidth() / 2 - 1;
        double bearingRadians = Math.toRadians(bearing);
        double headingRadians = Math.toRadians(heading);
        // These shifts keep bearing minus heading within pi of zero, so a target just across north
        // is a small turn: heading 350 and bearing 10 give +20 degrees, not -340.
        if (bearingRadians - headingRadians > 3.141592653589793D) {
          headingRadians += 6.283185307179586D;
        }
        if (bearingRadians - headingRadians < -3.141592653589793D) {
          bearingRadians += 6.283185307179586D;
        }
        // Subtracting pi/2 points straight ahead at the radar's top, since screen y grows
        // downward: a zero difference gives cos 0 and sin -1, a dot directly above centre.
        double angle = bearingRadians - headingRadians - 1.5707963267948966D;
        // The pixel offset scales linearly: 500 m with a 1000 m limit and radius 49 gives 24.5 px.
        double dotDistance = 1000.0F * distance * radius / layout.radarLimit;
        int offsetX = (int)(Math.cos(angle) * dotDistance);
        int offsetY = (int)(Math.sin(angle) * dotDistance);
        ImageView dot = new ImageView(layout.getContext());
        dot.setImageResource(R.drawable.radar_dot);
        // The dot position is the radar centre plus the offset, shifted by 2 px on each axis.
        int dotX = (int)radius + offsetX + 2;
        int dotY = offsetY + (int)radius + 2;
        // Dots are drawn only strictly inside radius minus 2, so none lands on the rim and none
        // appears while the radius is still -1.
        if (1000.0F * distance * radius / layout.radarLimit < radius - 2.0F) {
          layout.radarLayout.addView(dot, new AbsoluteLayout.LayoutParams(2, 2, dotX, dotY));
        }
      }
      // Same metre-versus-kilometre comparison as the radar, made against locationLimit.
      if (layout.locationLimit > 1000.0F * distance)
      {
        // The pitch term reduces to about 100 px per degree, since ((10 + p) * 9 - 90) * 11.11 is
        // 9p * 11.11; with height 900, distance 1 km and pitch 0, y is 600 - 100 = 500.
        int y = (int)(layout.getHeight() / 3 * 2 + -distance * 100.0F)
            - (int)(((10.0F + pitch) * 9.0F - 90.0F) * 11.111112F);
        // x is the bearing's offset from the left edge as a fraction of 29 degrees, times the
        // width; when the field crosses north, bearings at or below the right edge add 360 minus
        // the left edge, so heading 5 and bearing 10 give (10 + 9.5) / 29, about two thirds of the
        // width. Bearings outside the field give x below 0 or beyond the width.
        int x = (int)((leftEdge > rightEdge ? bearing <= rightEdge ? bearing + (360.0F - leftEdge) : bearing - leftEdge : bearing - leftEdge) / 29.0F
            * layout.getWidth());
        // The views were added to the AbsoluteLayout overlay without params, so they carry
        // AbsoluteLayout.LayoutParams and the cast holds.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)view.getLayoutParams();
        params.x = x;
        params.y = y;
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
        // Scale falls from 1.0 at 0 km to 0.5 at 5 km, e.g. 2 km gives 0.8, and stays at 0.5
        // beyond that.
        if (distance > 5.0F) {
          view.setScaleSize(0.5F);
        } else {
          view.setScaleSize((10.0F - distance) / 10.0F);
        }
      }
      else
      {
        // Views past locationLimit are hidden, not removed, so a later pass can show them again.
        view.setVisibility(View.GONE);
      }
    }
  }
  
  private void getCurrentLocation()
  {
    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.NO_REQUIREMENT);
    criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
    String provider = locationManager.getBestProvider(criteria, true);
    // Updates come at most every 1000 ms, with no minimum distance. With every provider off there
    // is none to ask, and only a last known fix is taken.
    if (provider != null) {
      locationManager.requestLocationUpdates(provider, 1000L, 0.0F, locationListener);
    }
    // A last known fix is taken only while no location is set, with gps preferred over network;
    // with neither, currentLocation stays null.
    if (currentLocation == null)
    {
      Location gpsLocation = locationManager.getLastKnownLocation("gps");
      Location networkLocation = locationManager.getLastKnownLocation("network");
      if (gpsLocation != null)
      {
        currentLocation = gpsLocation;
      }
      else
      {
        if (networkLocation != null) {
          currentLocation = networkLocation;
        }
      }
    }
  }
  
  private void initViews()
  {
    context = getContext();
    sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    AbsoluteLayout.LayoutParams radarParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
    AbsoluteLayout.LayoutParams overlayParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);
    // The overlay is added before the radar container, so the radar draws above the location
    // views.
    overlayLayout = new AbsoluteLayout(context);
    addView(overlayLayout, overlayParams);
    radarContainer = new LinearLayout(context);
    radarContainer.setPadding(10, 10, 0, 0);
    radarLayout = new AbsoluteLayout(context);
    radarLayout.setBackgroundResource(R.drawable.radar);
    radarContainer.addView(radarLayout, radarParams);
    addView(radarContainer);
    if (locationViews != null)
    {
      locationViews.removeAllElements();
      locationViews = null;
    }
    locationViews = new Vector();
  }
  
  public final void addLocationView(LocationItem item)
  {
    LocationView view = new LocationView(getContext());
    view.setLocationInfomation(item);
    view.setText(item.title);
    view.setImg(item.imageId);
    // Each view stays hidden until updateLayout places it, and it shares the layout's single touch
    // listener.
    view.setVisibility(View.GONE);
    // The overlay is recreated if missing, so the view always gets an AbsoluteLayout parent, which
    // the params cast in updateLayout needs.
    if (overlayLayout == null)
    {
      AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);
      overlayLayout = new AbsoluteLayout(context);
      addView(overlayLayout, params);
    }
    overlayLayout.addView(view);
    // Adding the view to locationViews is what lets updateLayout position it.
    locationViews.add(view);
    view.setOnTouchListener(touchListener);
  }
  
  public Location getLocation()
  {
    return currentLocation;
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only ACTION_UP acts. It always returns true, so the layout keeps getting the rest of the
    // gesture.
    switch (event.getAction())
    {
    case MotionEvent.ACTION_UP: 
      if ((selectedViews.size() != 0) && (itemClickListener != null))
      {
        // One selected view goes to onLocationSelected and several go to onLocationsSelected; the
        // selection is then replaced. Without a listener the selection is kept.
        if (selectedViews.size() == 1)
        {
          itemClickListener.onLocationSelected((LocationView)selectedViews.get(0));
        }
        else
        {
          itemClickListener.onLocationsSelected(selectedViews, currentLocation);
        }
        selectedViews = new ArrayList();
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  public void setCurrentLocation(Location location)
  {
    currentLocation = location;
  }
  
  /**
   * Distance in metres, compared in updateLayout with kilometres times 1000.
   */
  public void setLocationLimitDistance(int distance)
  {
    locationLimit = distance;
  }
  
  public void setOnLocationItemClickedListener(LocationViewListener listener)
  {
    itemClickListener = listener;
  }
  
  /**
   * Metres, in the same units as the location limit.
   */
  public void setRadarLimitDistance(int distance)
  {
    radarLimit = distance;
  }
  
  public void setUpdateLocationListener(LocationMarker listener)
  {
    locationUpdateListener = listener;
  }
  
  public final void start()
  {
    // Sensor types 3, 1 and 2 are the orientation, accelerometer and magnetic field sensors,
    // registered at delay 0, the fastest rate; stop unregisters the same three.
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(3), 0);
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(1), 0);
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(2), 0);
    getCurrentLocation();
  }
  
  public final void stop()
  {
    sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(3));
    sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(1));
    sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(2));
    // Pairs with the update request in getCurrentLocation; a later start asks for updates again.
    locationManager.removeUpdates(locationListener);
  }
  
  public final void clearViews()
  {
    // The enumeration is taken from the current vector before it is replaced, so every view added
    // so far is removed from the overlay.
    Enumeration views = locationViews.elements();
    // Radar dots are cleared, or the radar is rebuilt when missing, as updateLayout does.
    if (radarLayout != null)
    {
      radarLayout.removeAllViews();
    }
    else
    {
      AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
      radarContainer = new LinearLayout(context);
      radarContainer.setPadding(10, 10, 0, 0);
      radarLayout = new AbsoluteLayout(context);
      radarLayout.setBackgroundResource(R.drawable.radar);
      radarContainer.addView(radarLayout, params);
      addView(radarContainer);
    }
    while (views.hasMoreElements())
    {
      LocationView view = (LocationView)views.nextElement();
      overlayLayout.removeView(view);
    }
    if (locationViews != null)
    {
      locationViews.removeAllElements();
      locationViews = null;
    }
    locationViews = new Vector();
  }
}
