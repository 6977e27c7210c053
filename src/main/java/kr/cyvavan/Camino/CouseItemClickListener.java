/*
 * Opens the course detail for one row of CouseListAdapter, giving a short vibration first as click
 * feedback.
 */
package kr.cyvavan.Camino;

import android.view.View;

/*******************************************************************************
 * Couse item click listener
 ******************************************************************************/
final class CouseItemClickListener implements View.OnClickListener {

	final CouseListAdapter adapter;		/** Couse adapter */
	/**
	 * Fixed at construction; getView builds a fresh listener on each bind, so a recycled row
	 * reports the position it now shows.
	 */
	private final int position;			/** Clicked item position */
	
	CouseItemClickListener(CouseListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		adapter.activity.vibrator.vibrate(50);
		adapter.activity.openCourseDetail(position);
	}
	
}
