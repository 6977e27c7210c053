/*
 * Holds one place for the map and AR views: title, coordinates, image resource and sort order,
 * plus either a CourseItem or a ContentItem, depending on which constructor built it, while the
 * other stays null.
 */
package kr.cyvavan.Camino.AugmentedReality.overlay;

import com.google.android.maps.GeoPoint;

import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Object.CourseItem;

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
  
  public LocationItem(String title, double latitude, double longitude, int imageId, CourseItem info, int sortOrder)
  {
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
    this.imageId = imageId;
    tag = null;
    this.info = info;
    this.sortOrder = sortOrder;
  }
  
  public LocationItem(String title, double latitude, double longitude, int imageId, ContentItem details, int sortOrder)
  {
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
    this.imageId = imageId;
    tag = null;
    this.details = details;
    this.sortOrder = sortOrder;
  }
  
  /**
   * Converts degrees to the integer microdegrees GeoPoint takes, truncating toward zero: latitude
   * 37.5 becomes 37500000.
   */
  public final GeoPoint toGeoPoint()
  {
    return new GeoPoint((int)(latitude * 1000000.0D), (int)(longitude * 1000000.0D));
  }
}
