/*
 * Compound popup describing one place. It shows a title, a phone number, a distance text and an
 * image fetched by ImageLoader, plus a positive button that requests detail and a negative one
 * that hides the popup. Both constructors inflate location_popup into this layout and attach one
 * shared LocationPopupClickListener to the phone text and both buttons. That listener reads
 * detailViewListener and content back from this object. Callers fill the popup through the setters
 * after construction.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.cyvavan.Camino.R;
import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Util.ImageLoader;

public class LocationPopupLayout extends LinearLayout {

    private TextView titleView;
    private TextView phoneView;
    private TextView distanceView;
    private ImageView imageView;
    private Button positiveButton;
    private Button negativeButton;
    private Context context;

    /**
     * These two fields are package-private so that LocationPopupClickListener can read them.
     */
    DetailViewListener detailViewListener;
    ContentItem content;

    private ImageLoader imageLoader;


    /**
     * Field initializers run before the constructor body, so the listener exists by the time
     * init() attaches it.
     */
    private android.view.View.OnClickListener clickListener = new LocationPopupClickListener(this);


    public LocationPopupLayout(Context context) {
        super(context);

        init();
    }

    public LocationPopupLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    private void init() {


        context = getContext();

        imageLoader = new ImageLoader(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root makes the inflated children direct children of this layout,
        // which findViewById then searches.
        inflater.inflate(R.layout.location_popup, this);

        titleView = (TextView) findViewById(R.id.content_title);


        phoneView = (TextView) findViewById(R.id.phon_number);
        phoneView.setOnClickListener(clickListener);

        distanceView = (TextView) findViewById(R.id.meter);

        imageView = (ImageView) findViewById(R.id.imagev);
        // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        positiveButton = (Button) findViewById(R.id.pButton);
        positiveButton.setOnClickListener(clickListener);

        negativeButton = (Button) findViewById(R.id.nButton);
        negativeButton.setOnClickListener(clickListener);

    }



    public ContentItem getContent() {
        return content;
    }

    public void setContent(ContentItem content) {
        this.content = content;
    }

    public void setDetailViewListener(DetailViewListener detailViewListener) {
        this.detailViewListener = detailViewListener;
    }

    public void setDistance(String distance) {
        distanceView.setText(distance);
    }

    public void setLocationImg(String imagePath) {

        // imagePath is appended to a fixed base address, so callers pass only the part after it.
        imageLoader.displayImage("http://images.example/" + imagePath, imageView);

    }


    public void setPhonNumber(String number) {
        phoneView.setText(number);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
