/*
 * Declares no methods; ARmod_subView only stores the instance it is given.
 */
package kr.cyvavan.Camino.View;

public abstract interface TagUpdateListener {
}
