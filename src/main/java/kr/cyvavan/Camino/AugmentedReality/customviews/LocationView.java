/*
 * Marker view for one place in the AR display. It inflates location_view, which holds a
 * CustomTextView and a CustomImgView, and keeps the LocationItem the marker stands for. Setters
 * push the text, an image resource and a shared scale to the children. LocationItemAdapter reads
 * the LocationItem back to title its rows.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kr.cyvavan.Camino.AugmentedReality.overlay.LocationItem;
import kr.cyvavan.Camino.R;

public class LocationView extends LinearLayout {

    private CustomTextView textView;
    private CustomImgView imgView;

    /**
     * This is null until setLocationInfomation is called. LocationItemAdapter dereferences its
     * title, so it must be set before the view is listed.
     */
    private LocationItem locationInfo;

    public LocationView(Context context) {
        super(context);

        init();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.location_view, this);
        textView = (CustomTextView) findViewById(R.id.text);
        imgView = (CustomImgView) findViewById(R.id.image);

    }


    public LocationItem getLocationInfomation() {
        return locationInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    public void setImg(int id) {
        imgView.setImageResource(id);
    }

    public void setLocationInfomation(LocationItem info) {
        locationInfo = info;
    }

    /**
     * The same factor goes to both children, so the text and the image scale together.
     */
    public void setScaleSize(float scale) {

        textView.setScale(scale);
        imgView.setScale(scale);
    }

    public void setText(String text) {
        textView.setText(text);
    }


}
