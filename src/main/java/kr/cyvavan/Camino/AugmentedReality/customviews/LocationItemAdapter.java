/*
 * Feeds a list view from an ArrayList of LocationView objects. Each row inflates
 * location_popup_list_item and shows the title of that view's LocationItem. The row's tag holds
 * the LocationView itself, so a click handler can recover it from the row.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyvavan.Camino.R;

final class LocationItemAdapter extends BaseAdapter {
    final LocationItemList list;

    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied. Each element must be a LocationView
     * whose LocationItem is already set.
     */
    ArrayList items;



    public LocationItemAdapter(LocationItemList list, Context context, ArrayList allitem) {
        super();
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = allitem;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The id is simply the position.
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call.
        View view = inflater.inflate(R.layout.location_popup_list_item, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(((LocationView) items.get(position)).getLocationInfomation().title);
        view.setTag(items.get(position));
        return view;
    }
}
