/*
 * Routes clicks on the location popup by view id. The positive button asks detailViewListener for
 * detail, and the negative button hides the popup.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.view.View;

import kr.cyvavan.Camino.R;

final class LocationPopupClickListener implements android.view.View.OnClickListener {
    final LocationPopupLayout layout;

    LocationPopupClickListener(LocationPopupLayout layout) {
        super();
        this.layout = layout;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.phon_number:
                // phone number clicks have no action
                break;
            case R.id.pButton:
                // setDetailViewListener must have been called first. content is passed as it is,
                // and stays null if setContent was never called.
                layout.detailViewListener.onDetailRequested(layout.content);
                break;
            case R.id.nButton:
                // The popup hides and frees its layout space.
                layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
