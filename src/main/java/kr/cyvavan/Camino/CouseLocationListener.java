/*
 * Keeps a CouseActivity reference as a TagUpdateListener implementation; it declares no methods,
 * so tag updates passed to it cause no action here.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.View.TagUpdateListener;

/*******************************************************************************
 * Couse activity TagUpdateListener (구현 메서드 없음)
 ******************************************************************************/
final class CouseLocationListener implements TagUpdateListener {

	final CouseActivity activity;		/** Couse activity */
	
	CouseLocationListener(CouseActivity activity) {
		this.activity = activity;
	}

}
