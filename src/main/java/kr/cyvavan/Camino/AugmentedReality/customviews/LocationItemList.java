/*
 * A ListView that shows location items through a LocationItemAdapter and holds a Location that
 * callers can set and read.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

public class LocationItemList
  extends ListView
{
  private Location location;
  
  public LocationItemList(Context context)
  {
    super(context);
  }
  
  public LocationItemList(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public LocationItemList(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public Location getLocation()
  {
    return location;
  }
  
  public void setList(ArrayList items)
  {
    // Each call builds a new adapter over the given list, replacing the one before, and hands it
    // this list view as well.
    setAdapter(new LocationItemAdapter(this, getContext(), items));
  }
  
  public void setLocation(Location location)
  {
    this.location = location;
  }
}
