/*
 * Appends each LocationView the user presses down on to the layout's selectedViews.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.view.MotionEvent;
import android.view.View;

final class ARLayoutTouchListener implements View.OnTouchListener {
    final ARLayout layout;


    ARLayoutTouchListener(ARLayout layout) {
        super();
        this.layout = layout;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every press appends again, so the same view can appear more than once.
                layout.selectedViews.add((LocationView) view);
                break;
            default:
                break;
        }
        // Returning false leaves the touch for other handlers.
        return false;
    }
}
