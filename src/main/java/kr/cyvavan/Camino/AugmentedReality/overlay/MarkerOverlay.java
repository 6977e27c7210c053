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
  private ArrayList entries = new ArrayList();
  private MapView mapView;
  private ArrayList items = new ArrayList();
  
  public MarkerOverlay(Drawable paramDrawable, MapView paramMapView)
  {
    // boundCenterBottom anchors the bottom centre of the marker on its point.
    super(boundCenterBottom(paramDrawable));
    Context localContext = paramMapView.getContext();
    this.context = localContext;
    mapView = paramMapView;
  }
  
  /**
   * paramInt1 indexes CourseInfo.courseColors and must be within that array; paramInt3 is only
   * logged.
   */
  public final void addEntry(LocationItem paramLocationItem, int paramInt1, int paramInt2, int paramInt3)
  {
    Log.e("", "ind = " + paramInt3);
    OverlayItem localOverlayItem = new OverlayItem(paramLocationItem.toGeoPoint(), paramLocationItem.title, paramLocationItem.tag);
    items.add(localOverlayItem);
    entries.add(paramLocationItem);
    Button localButton = new Button(context);
    // labels beyond 100 are drawn in grey instead of the course colour
    if (paramInt2 <= 100) {
      localButton.setTextColor(Color.parseColor(CourseInfo.courseColors[paramInt1]));
    } else {
      localButton.setTextColor(Color.parseColor("#c3c3c3"));
    }
    localButton.setBackgroundColor(Color.parseColor("#00000000"));
    localButton.setTextSize(12.0F);
    localButton.setPadding(0, 0, 0, 50);
    localButton.setText(paramLocationItem.title);
    localButton.setOnClickListener(new OverlayItemClickListener(this, entries.size() - 1));
    // -2 is WRAP_CONTENT and 81 is BOTTOM | CENTER_HORIZONTAL, so the label sits above the point;
    // mode 0 is MODE_MAP, which keeps it pinned while panning.
    MapView.LayoutParams localLayoutParams = new MapView.LayoutParams(-2, -2, paramLocationItem.toGeoPoint(), 81);
    localLayoutParams.mode = 0;
    mapView.addView(localButton, localLayoutParams);
    // populate must follow every add so the overlay rebuilds its items through size and
    // createItem.
    populate();
  }
  
  public final void setListener(ItemSelectionListener paramItemSelectionListener)
  {
    listener = paramItemSelectionListener;
  }
  
  protected final OverlayItem createItem(int paramInt)
  {
    return (OverlayItem)items.get(paramInt);
  }
  
  protected final boolean onTap(int paramInt)
  {
    String str = "onTap index = " + paramInt;
    Log.e("", str);
    if (listener != null)
    {
      ItemSelectionListener localItemSelectionListener = listener;
      items.get(paramInt);
      // Uses the same index in entries; the items.get call above throws if the index is out of
      // range.
      localItemSelectionListener.onItemSelected((LocationItem)entries.get(paramInt));
    }
    return super.onTap(paramInt);
  }
  
  public final boolean onTap(GeoPoint paramGeoPoint, MapView paramMapView)
  {
    Log.e("", "onTap point");
    return super.onTap(paramGeoPoint, paramMapView);
  }
  
  public final int size()
  {
    return items.size();
  }
}
