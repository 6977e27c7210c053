/*
 * Receives the raw distance step, between 0.001 and 0.02, after each button press.
 */
package kr.cyvavan.Camino.View;

public abstract interface RadiusListener
{
	public abstract void onRadiusChanged(float distance);
}
