/*
 * Declares no methods; ARmod_subView keeps the instance passed to setUpdateAddressListener.
 */
package kr.cyvavan.Camino.View;

public abstract interface AddressUpdateListener
{
}
