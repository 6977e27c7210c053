/*
 * Inflates location_popup_list into this LinearLayout. Its LocationItemList child, found by id, is
 * exposed through getLocationItemList.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kr.cyvavan.Camino.R;

public class LocationPopupListLayout extends LinearLayout {

    private LocationItemList itemList;


    public LocationPopupListLayout(Context context) {

        super(context);

        init();
    }

    public LocationPopupListLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        init();
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.location_popup_list, this);

        // The cast throws ClassCastException if the view with this id is not a LocationItemList.
        itemList = (LocationItemList) findViewById(R.id.locationItemList);

    }

    public LocationItemList getLocationItemList() {
        return itemList;
    }


}
