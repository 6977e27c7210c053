/*
 * Holds a CouseActivity reference as a LocationMarker implementation, but declares no methods of
 * its own, so it adds no behaviour here.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.AugmentedReality.customviews.LocationMarker;

/*******************************************************************************
 * Couse activity LocationMarker (구현 메서드 없음)
 ******************************************************************************/
final class ARViewListener implements LocationMarker {

	final CouseActivity activity;		/** Couse activity */
	
	ARViewListener(CouseActivity activity) {
		this.activity = activity;
	}

}
