package kr.cyvavan.Camino;

import android.view.View;

/* --------------------------------------------------------------------------------
 * MenuItemClickListener : 클릭 시 지정한 위치의 코스를 연다.
 * ------------------------------------------------------------------------------*/
final class MenuItemClickListener implements View.OnClickListener {
	/**
	 * The position is fixed when the listener is created and is passed unchanged to openCourse on
	 * every click.
	 */
	private final int position;
	
	final CaminoAdapter target;
	MenuItemClickListener(final CaminoAdapter target, final int position) {
		this.target = target;
		this.position = position;
	}
	
	@Override
	public final void onClick(final View v) {
		target.openCourse(position);
	}
}
