/*
 * Receives the scaled, truncated distance value that DistanceClickListener computes.
 */
package kr.cyvavan.Camino.View;

public abstract interface DistanceListener
{
	public abstract void onDistanceChanged(int distance);
}
