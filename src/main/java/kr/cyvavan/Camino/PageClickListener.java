/*
 * Click listener for the page-count text in a stamp course row; it passes the position and course
 * captured at creation to StampListAdapter.selectItem.
 */
package kr.cyvavan.Camino;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
	final StampListAdapter adapter;
	private final kr.cyvavan.Object.CourseInfo item;
	private final int position;
	
	PageClickListener(final StampListAdapter adapter, final int position, final kr.cyvavan.Object.CourseInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}
	
	@Override
	public final void onClick(final View v) {
		this.adapter.selectItem(this.position, this.item);
	}
}
