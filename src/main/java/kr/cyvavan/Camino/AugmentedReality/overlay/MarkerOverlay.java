/*
 * Shows locations as tappable map markers, each with a text label pinned above it, and passes the
 * tapped location to a listener. addEntry appends an OverlayItem and its LocationItem at the same
 * index, adds a Button label as a child of the MapView, then calls populate so ItemizedOverlay
 * reads the items back through size and createItem. A marker tap arrives in onTap(int); a label
 * click goes to an OverlayItemClickListener built with this overlay and the entry's index. The
 * listener stays null until setListener is called, and taps are then only passed to the
 * superclass.
 */
package kr.cyvavan.Camino.AugmentedReality.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Button;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

import kr.cyvavan.course.CourseInfo;

/**
 * items and entries are parallel lists: index i of both is the same location, which onTap relies
 * on.
 */
public final class MarkerOverlay
  extends ItemizedOverlay
{
  private ItemSelectionListener listener;
  private Context context;
  /**
   * Holds the LocationItem for each marker in add order; onTap hands the one at the tapped index
   * to the listener.
   */
  private ArrayList entries = new ArrayList();
  private MapView mapView;
  private ArrayList items = new ArrayList();
  
  public MarkerOverlay(Drawable marker, MapView mapView)
  {
    // boundCenterBottom anchors the bottom centre of the marker on its point.
    super(boundCenterBottom(marker));
    this.context = mapView.getContext();
    this.mapView = mapView;
  }
  
  /**
   * courseIndex indexes CourseInfo.courseColors and must be within that array; index is only
   * logged.
   */
  public final void addEntry(LocationItem item, int courseIndex, int distance, int index)
  {
    Log.e("", "ind = " + index);
    OverlayItem overlayItem = new OverlayItem(item.toGeoPoint(), item.title, item.tag);
    items.add(overlayItem);
    entries.add(item);
    // The label is a separate map child view, not part of the overlay item, so it is positioned by
    // its own layout params below.
    Button label = new Button(context);
    // labels beyond 100 are drawn in grey instead of the course colour
    if (distance <= 100) {
      // A distance of 100 keeps the course colour and 101 turns grey; courseIndex picks the colour
      // string from CourseInfo.courseColors.
      label.setTextColor(Color.parseColor(CourseInfo.courseColors[courseIndex]));
    } else {
      label.setTextColor(Color.parseColor("#c3c3c3"));
    }
    // Alpha 00 makes the button background fully transparent, so only the text shows.
    label.setBackgroundColor(Color.parseColor("#00000000"));
    label.setTextSize(12.0F);
    // The 50-pixel bottom padding lifts the text so it sits above the marker, which is drawn
    // upward from the same point.
    label.setPadding(0, 0, 0, 50);
    label.setText(item.title);
    // The index is that of the entry just added: the third call passes 2, the position of its item
    // in both lists.
    label.setOnClickListener(new OverlayItemClickListener(this, entries.size() - 1));
    // BOTTOM_CENTER puts the label above the point; MODE_MAP keeps it pinned while panning.
    MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, item.toGeoPoint(), MapView.LayoutParams.BOTTOM_CENTER);
    params.mode = MapView.LayoutParams.MODE_MAP;
    mapView.addView(label, params);
    // populate must follow every add so the overlay rebuilds its items through size and
    // createItem.
    populate();
  }
  
  public final void setListener(ItemSelectionListener listener)
  {
    this.listener = listener;
  }
  
  protected final OverlayItem createItem(int index)
  {
    return (OverlayItem)items.get(index);
  }
  
  protected final boolean onTap(int index)
  {
    Log.e("", "onTap index = " + index);
    if (listener != null)
    {
      items.get(index);
      // Uses the same index in entries; the items.get call above throws if the index is out of
      // range.
      listener.onItemSelected((LocationItem)entries.get(index));
    }
    // The superclass result is what the map receives as the tap's outcome, after the listener has
    // run.
    return super.onTap(index);
  }
  
  public final boolean onTap(GeoPoint point, MapView mapView)
  {
    Log.e("", "onTap point");
    return super.onTap(point, mapView);
  }
  
  public final int size()
  {
    return items.size();
  }
}
