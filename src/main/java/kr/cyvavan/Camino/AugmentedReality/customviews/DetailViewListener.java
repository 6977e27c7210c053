/*
 * Callback that receives a popup's ContentItem when detail is requested.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import kr.cyvavan.Object.ContentItem;

public interface DetailViewListener {

    void onDetailRequested(ContentItem item);

}
