package kr.cyvavan.Camino.AugmentedReality.overlay;

import com.google.android.maps.GeoPoint;

import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Object.CourseItem;

/**
 * Exactly one of info or details is set, depending on the constructor; tag always starts null.
 */
public final class LocationItem
{
  private ContentItem details;
  private CourseItem info;
  public double latitude;
  public double longitude;
  public int sortOrder;
  String tag;
  public String title;
  public int imageId;
  
  public LocationItem(String paramString, double paramDouble1, double paramDouble2, int paramInt1, CourseItem paramCourseItem, int paramInt2)
  {
    title = paramString;
    latitude = paramDouble1;
    longitude = paramDouble2;
    imageId = paramInt1;
    tag = null;
    info = paramCourseItem;
    sortOrder = paramInt2;
  }
  
  public LocationItem(String paramString, double paramDouble1, double paramDouble2, int paramInt1, ContentItem paramContentItem, int paramInt2)
  {
    title = paramString;
    latitude = paramDouble1;
    longitude = paramDouble2;
    imageId = paramInt1;
    tag = null;
    details = paramContentItem;
    sortOrder = paramInt2;
  }
  
  /**
   * Converts degrees to GeoPoint's integer microdegrees, truncating toward zero: 37.5665432
   * becomes 37566543.
   */
  public final GeoPoint toGeoPoint()
  {
    int i = (int)(latitude * 1000000.0D);
    GeoPoint localGeoPoint = new GeoPoint(i, (int)(longitude * 1000000.0D));
    return localGeoPoint;
  }
}
