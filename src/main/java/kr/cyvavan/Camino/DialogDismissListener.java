/*
 * Closes a dialog shown by CouseDetailsActivity when its button is pressed, using the
 * DialogInterface passed to the click.
 */
package kr.cyvavan.Camino;

import android.content.DialogInterface;

/*******************************************************************************
 * Dialog dismiss listener
 ******************************************************************************/
final class DialogDismissListener implements DialogInterface.OnClickListener {

	final CouseDetailsActivity activity;		/** Couse details activity */
	
	DialogDismissListener(CouseDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button wired to this listener simply closes its
		// dialog.
		dialog.dismiss();
	}
	
}
