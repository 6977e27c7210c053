/*
 * Empty interface that declares no methods at all.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

public interface LocationMarker {

}
