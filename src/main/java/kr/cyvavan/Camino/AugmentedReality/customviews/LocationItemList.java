package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * ListView that also stores a Location for its adapter, which receives this view.
 */
public class LocationItemList
  extends ListView
{
  private Location location;
  
  public LocationItemList(Context paramContext)
  {
    super(paramContext);
  }
  
  public LocationItemList(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LocationItemList(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public Location getLocation()
  {
    return location;
  }
  
  public void setList(ArrayList paramArrayList)
  {
    // Each call builds a new adapter, so the whole list is replaced.
    LocationItemAdapter localLocationItemAdapter = new LocationItemAdapter(this, getContext(), paramArrayList);
    setAdapter(localLocationItemAdapter);
  }
  
  public void setLocation(Location paramLocation)
  {
    // Only stored; the list is not rebuilt, so set it before setList if the adapter reads it.
    location = paramLocation;
  }
}
