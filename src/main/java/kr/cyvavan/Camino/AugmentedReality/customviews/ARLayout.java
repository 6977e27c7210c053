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

/**
 * Camera overlay that places LocationViews by heading and pitch and draws a radar. Limits are
 * metres, compared against 1000 times a distance in kilometres.
 */
public class ARLayout
  extends RelativeLayout
{
  /**
   * Horizontal view in degrees; updateLayout hardcodes the same 29 and its half, 14.5.
   */
  private final float fieldOfView = 29.0F;
  /**
   * Weight of each new gravity sample; updateGravity keeps the rest of the old value.
   */
  private final float smoothing = 0.05F;
  Location currentLocation;
  /**
   * Metres; markers at or beyond this distance are hidden.
   */
  int locationLimit = 1000;
  public Vector locationViews;
  LocationMarker locationUpdateListener;
  public double gravityX;
  public double gravityY;
  public double gravityZ;
  float[] rotation;
  ArrayList selectedViews = new ArrayList();
  /**
   * Takes the values of the mode constants below; 2 and 3 make updateGravity return raw z.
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
  /**
   * Starts at -1000, outside any angle a sensor reports.
   */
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
   * Metres; only points closer than this get a radar dot.
   */
  int radarLimit = 1000;
  
  public ARLayout(Context paramContext)
  {
    super(paramContext);
    initViews();
  }
  
  public ARLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }
  
  public ARLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews();
  }
  
  // Low-pass filters the gravity vector; returns the tilt angle in radians, or the raw z value in modes 2 and 3
  static double updateGravity(ARLayout paramARLayout, SensorEvent paramSensorEvent)
  {
    // With z exactly zero atan is skipped: x of zero or more gives 3*pi/2, negative x keeps pi/2.
    double d = 1.5707963267948966D;
    float[] arrayOfFloat = paramSensorEvent.values;
    // new = 0.05 * sample + 0.95 * old, where 0.9499999992549419 is 1 minus the float 0.05 as a
    // double. From 0, a steady reading is passed halfway after 14 samples.
    paramARLayout.gravityX = arrayOfFloat[0] * 0.05F + paramARLayout.gravityX * 0.9499999992549419D;
    paramARLayout.gravityY = arrayOfFloat[1] * 0.05F + paramARLayout.gravityY * 0.9499999992549419D;
    paramARLayout.gravityZ = arrayOfFloat[2] * 0.05F + paramARLayout.gravityZ * 0.9499999992549419D;
    if (paramARLayout.gravityZ > 0.0D) {
      d = 1.5707963267948966D + Math.atan(paramARLayout.gravityX / paramARLayout.gravityZ);
    } else if (paramARLayout.gravityZ < 0.0D) {
      d = Math.atan(paramARLayout.gravityX / paramARLayout.gravityZ) - 1.5707963267948966D;
    } else if (!(paramARLayout.gravityX < 0.0D)) {
      d = paramARLayout.gravityX >= 0.0D ? 4.71238898038469D : 0.0D;
    }
    return paramARLayout.orientationMode == 3 || paramARLayout.orientationMode == 2 ? paramARLayout.gravityZ : d;
  }
  
  // Derives the orientation mode from the pitch and roll of an orientation sensor event
  static int getOrientationMode(SensorEvent paramSensorEvent)
  {
    int i = 1;
    float f1 = paramSensorEvent.values[1];
    float f2 = paramSensorEvent.values[2];
    // values[1] is pitch and values[2] roll, in degrees. Pitch strictly between -135 and -45 gives
    // 0, strictly between 45 and 135 gives 1, otherwise roll above 45 gives 2 and anything else 3.
    // Pitch 10 with roll 60 gives 2.
    if (f1 < -45.0F && f1 > -135.0F) {
      i = 0;
    } else if (!(f1 > 45.0F) || !(f1 < 135.0F)) {
      i = f2 > 45.0F ? 2 : 3;
    }
    return i;
  }
  
  // Reads the coordinates without using them
  static void readLocation(Location paramLocation)
  {
    if (paramLocation != null) {
      paramLocation.getLatitude();
      paramLocation.getLongitude();
    }
  }
  
  // Redraws the radar and places every location view for the given heading and pitch
  static void updateLayout(ARLayout paramARLayout, float paramFloat1, float paramFloat2, Location paramLocation)
  {
    // Without a location nothing is moved or hidden and the radar keeps its old dots.
    if (paramLocation == null) {
      return;
    }
    // Only one wrap is applied, so a heading from -360 up to but not including 720 ends within 0
    // to 360.
    if (paramFloat1 >= 360.0F) {
      paramFloat1 -= 360.0F;
    } else if (paramFloat1 < 0.0F) {
      paramFloat1 += 360.0F;
    }
    // left and right edges of the 29 degree field of view
    float leftEdge = paramFloat1 - 14.5F;
    float rightEdge = 14.5F + paramFloat1;
    // Each edge wraps on its own, so near north leftEdge exceeds rightEdge: heading 5 gives 350.5
    // and 19.5.
    if (leftEdge < 0.0F) {
      leftEdge += 360.0F;
    }
    if (rightEdge > 360.0F) {
      rightEdge -= 360.0F;
    }
    Enumeration localEnumeration = paramARLayout.locationViews.elements();
    // The radar is emptied on every call; dots for points in range are added again below.
    if (paramARLayout.radarLayout != null)
    {
      paramARLayout.radarLayout.removeAllViews();
    }
    else
    {
      AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(-2, -2, 0, 0);
      paramARLayout.radarContainer = new LinearLayout(paramARLayout.context);
      paramARLayout.radarContainer.setPadding(10, 10, 0, 0);
      paramARLayout.radarLayout = new AbsoluteLayout(paramARLayout.context);
      paramARLayout.radarLayout.setBackgroundResource(R.drawable.radar);
      paramARLayout.radarContainer.addView(paramARLayout.radarLayout, localLayoutParams);
      paramARLayout.addView(paramARLayout.radarContainer);
    }
    while (localEnumeration.hasMoreElements())
    {
      LocationView localLocationView = (LocationView)localEnumeration.nextElement();
      // Flat approximation: atan2(dLon, dLat) gives 0 for due north and 90 for due east, with no
      // latitude scaling.
      double latitude = paramLocation.getLatitude();
      double longitude = paramLocation.getLongitude();
      double targetLatitude = localLocationView.getLocationInfomation().latitude;
      // bearing to the target in degrees
      float bearing = (float)(Math.atan2(localLocationView.getLocationInfomation().longitude - longitude, targetLatitude - latitude) * 180.0D
          / 3.141592653589793D);
      double latitude1 = paramLocation.getLatitude();
      double longitude1 = paramLocation.getLongitude();
      double targetLatitude1 = localLocationView.getLocationInfomation().latitude;
      double targetLongitude1 = localLocationView.getLocationInfomation().longitude;
      // haversine distance in kilometres
      double deltaLatitude = (targetLatitude1 - latitude1) * 3.141592653589793D / 180.0D;
      double deltaLongitude = (targetLongitude1 - longitude1) * 3.141592653589793D / 180.0D;
      double halfLatitude = Math.sin(deltaLatitude / 2.0D) * Math.sin(deltaLatitude / 2.0D);
      double haversine = Math.cos(latitude1 * 3.141592653589793D / 180.0D) * Math.cos(targetLatitude1 * 3.141592653589793D / 180.0D)
          * Math.sin(deltaLongitude / 2.0D) * Math.sin(deltaLongitude / 2.0D) + halfLatitude;
      // 6371 is the earth radius in km, so one degree of latitude comes to about 111.2 km.
      float distance = (float)(Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0D - haversine)) * 2.0D * 6371.0D);
      // Brings bearing into 0 to 360; an atan2 result of -90 becomes 270.
      for (; bearing > 360.0F; bearing -= 360.0F) {}
      for (; bearing < 0.0F; bearing += 360.0F) {}
      // Compares metres with metres: 0.8 km is 800, inside the default limit of 1000.
      if (paramARLayout.radarLimit > 1000.0F * distance)
      {
        float radius = paramARLayout.radarLayout.getWidth() / 2 - 1;
        double bearingRadians = Math.toRadians(bearing);
        double headingRadians = Math.toRadians(paramFloat1);
        // Puts both angles within pi of each other, so the difference is the shorter turn: bearing
        // 350 and heading 10 give -20 degrees.
        if (bearingRadians - headingRadians > 3.141592653589793D) {
          headingRadians += 6.283185307179586D;
        }
        if (bearingRadians - headingRadians < -3.141592653589793D) {
          bearingRadians += 6.283185307179586D;
        }
        // Subtracting pi/2 puts straight ahead at the top of the radar, since screen y grows
        // downward.
        double angle = bearingRadians - headingRadians - 1.5707963267948966D;
        // Metres to pixels: a point at half of radarLimit sits half a radius from the centre.
        double dotDistance = 1000.0F * distance * radius / paramARLayout.radarLimit;
        int offsetX = (int)(Math.cos(angle) * dotDistance);
        int offsetY = (int)(Math.sin(angle) * dotDistance);
        ImageView localImageView = new ImageView(paramARLayout.getContext());
        localImageView.setImageResource(R.drawable.radar_dot);
        int dotX = (int)radius + offsetX + 2;
        int dotY = offsetY + (int)radius + 2;
        // Dots within 2 px of the rim are dropped, which keeps each 2x2 dot inside the radar
        // image.
        if (1000.0F * distance * radius / paramARLayout.radarLimit < radius - 2.0F) {
          paramARLayout.radarLayout.addView(localImageView, new AbsoluteLayout.LayoutParams(2, 2, dotX, dotY));
        }
      }
      if (paramARLayout.locationLimit > 1000.0F * distance)
      {
        // Starts at two thirds of the height and rises 100 px per km. The pitch term reduces to
        // 100 px per degree of pitch, because (10 + p) * 9 - 90 is 9p and 11.111112 is 100 / 9; at
        // pitch 0 it is 0.
        int y = (int)(paramARLayout.getHeight() / 3 * 2 + -distance * 100.0F)
            - (int)(((10.0F + paramFloat2) * 9.0F - 90.0F) * 11.111112F);
        // Offset of bearing from leftEdge as a fraction of the 29 degree view, times the width.
        // When the view straddles north, bearings up to rightEdge are shifted by 360: leftEdge
        // 350.5 and bearing 5 give 14.5 / 29 = 0.5, the centre.
        int x = (int)((leftEdge > rightEdge ? bearing <= rightEdge ? bearing + (360.0F - leftEdge) : bearing - leftEdge : bearing - leftEdge) / 29.0F
            * paramARLayout.getWidth());
        AbsoluteLayout.LayoutParams localLayoutParams1 = (AbsoluteLayout.LayoutParams)localLocationView.getLayoutParams();
        localLayoutParams1.x = x;
        localLayoutParams1.y = y;
        localLocationView.setLayoutParams(localLayoutParams1);
        localLocationView.setVisibility(0);
        // Scale falls linearly from 1.0 at 0 km to 0.5 at 5 km and stays 0.5 beyond that.
        if (distance > 5.0F) {
          localLocationView.setScaleSize(0.5F);
        } else {
          localLocationView.setScaleSize((10.0F - distance) / 10.0F);
        }
      }
      else
      {
        localLocationView.setVisibility(8);
      }
    }
  }
  
  private void getCurrentLocation()
  {
    Criteria localCriteria = new Criteria();
    // 0 is NO_REQUIREMENT for both accuracy and power.
    localCriteria.setAccuracy(0);
    localCriteria.setPowerRequirement(0);
    String str = locationManager.getBestProvider(localCriteria, true);
    // Updates come at most every 1000 ms, with no minimum distance. With every provider off there
    // is none to ask, and only a last known fix is taken.
    if (str != null) {
      locationManager.requestLocationUpdates(str, 1000L, 0.0F, locationListener);
    }
    // A last known fix only fills an empty location, and GPS is preferred over network.
    if (currentLocation == null)
    {
      Location localLocation1 = locationManager.getLastKnownLocation("gps");
      Location localLocation2 = locationManager.getLastKnownLocation("network");
      if (localLocation1 != null)
      {
        currentLocation = localLocation1;
      }
      else
      {
        if (localLocation2 != null) {
          currentLocation = localLocation2;
        }
      }
      LocationMarker localLocationMarker = locationUpdateListener;
      Location localLocation3 = currentLocation;
    }
  }
  
  /**
   * Runs from every constructor. The overlay fills the parent and is added before the radar, so
   * the radar draws above the markers.
   */
  private void initViews()
  {
    context = getContext();
    sensorManager = (SensorManager)context.getSystemService("sensor");
    locationManager = (LocationManager)context.getSystemService("location");
    AbsoluteLayout.LayoutParams localLayoutParams1 = new AbsoluteLayout.LayoutParams(-2, -2, 0, 0);
    AbsoluteLayout.LayoutParams localLayoutParams2 = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
    overlayLayout = new AbsoluteLayout(context);
    addView(overlayLayout, localLayoutParams2);
    radarContainer = new LinearLayout(context);
    radarContainer.setPadding(10, 10, 0, 0);
    radarLayout = new AbsoluteLayout(context);
    radarLayout.setBackgroundResource(R.drawable.radar);
    radarContainer.addView(radarLayout, localLayoutParams1);
    addView(radarContainer);
    if (locationViews != null)
    {
      locationViews.removeAllElements();
      locationViews = null;
    }
    locationViews = new Vector();
  }
  
  public final void addLocationView(LocationItem paramLocationItem)
  {
    LocationView localLocationView = new LocationView(getContext());
    localLocationView.setLocationInfomation(paramLocationItem);
    localLocationView.setText(paramLocationItem.title);
    localLocationView.setImg(paramLocationItem.imageId);
    // Hidden until updateLayout runs with a location and finds the point within locationLimit.
    localLocationView.setVisibility(8);
    if (overlayLayout == null)
    {
      AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
      overlayLayout = new AbsoluteLayout(context);
      addView(overlayLayout, localLayoutParams);
    }
    overlayLayout.addView(localLocationView);
    locationViews.add(localLocationView);
    localLocationView.setOnTouchListener(touchListener);
  }
  
  public Location getLocation()
  {
    return currentLocation;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Only ACTION_UP (1) acts. It always returns true, so the layout keeps getting the rest of the
    // gesture.
    switch (paramMotionEvent.getAction())
    {
    case 1: 
      if ((selectedViews.size() != 0) && (itemClickListener != null))
      {
        // One selected view goes to onLocationSelected and several go to onLocationUpdated; the
        // selection is then replaced. Without a listener the selection is kept.
        if (selectedViews.size() == 1)
        {
          LocationViewListener localLocationViewListener = itemClickListener;
          LocationView localLocationView = (LocationView)selectedViews.get(0);
          Location localLocation = currentLocation;
          localLocationViewListener.onLocationSelected(localLocationView);
        }
        else
        {
          itemClickListener.onLocationUpdated(selectedViews, currentLocation);
        }
        selectedViews = new ArrayList();
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  public void setCurrentLocation(Location paramLocation)
  {
    currentLocation = paramLocation;
  }
  
  public void setLocationLimitDistance(int paramInt)
  {
    locationLimit = paramInt;
  }
  
  public void setOnLocationItemClickedListener(LocationViewListener paramLocationViewListener)
  {
    itemClickListener = paramLocationViewListener;
  }
  
  public void setRadarLimitDistance(int paramInt)
  {
    radarLimit = paramInt;
  }
  
  public void setUpdateLocationListener(LocationMarker paramLocationMarker)
  {
    locationUpdateListener = paramLocationMarker;
  }
  
  public final void start()
  {
    // Types 3, 1 and 2 are orientation, accelerometer and magnetic field; delay 0 is
    // SENSOR_DELAY_FASTEST.
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(3), 0);
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(1), 0);
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(2), 0);
    getCurrentLocation();
  }
  
  public final void stop()
  {
    // Unregisters the same three sensors and the location listener that start registered.
    sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(3));
    sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(1));
    sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(2));
    locationManager.removeUpdates(locationListener);
  }
  
  /**
   * Removes every marker view and empties the radar, recreating it if it is missing.
   */
  public final void clearViews()
  {
    Enumeration localEnumeration = locationViews.elements();
    if (radarLayout != null)
    {
      radarLayout.removeAllViews();
    }
    else
    {
      AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(-2, -2, 0, 0);
      radarContainer = new LinearLayout(context);
      radarContainer.setPadding(10, 10, 0, 0);
      radarLayout = new AbsoluteLayout(context);
      radarLayout.setBackgroundResource(R.drawable.radar);
      radarContainer.addView(radarLayout, localLayoutParams);
      addView(radarContainer);
    }
    while (localEnumeration.hasMoreElements())
    {
      LocationView localLocationView = (LocationView)localEnumeration.nextElement();
      overlayLayout.removeView(localLocationView);
    }
    if (locationViews != null)
    {
      locationViews.removeAllElements();
      locationViews = null;
    }
    locationViews = new Vector();
  }
}
