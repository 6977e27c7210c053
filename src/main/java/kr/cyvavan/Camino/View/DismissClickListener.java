/*
 * Closes the dialog when its button is pressed; SubWebViewClient uses it for its single-button
 * alert.
 */
package kr.cyvavan.Camino.View;

import android.content.DialogInterface;

/**
 * dismiss 클릭 리스너 
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{
	final SubWebViewClient owner;
	
	DismissClickListener(SubWebViewClient client)
	{
		owner = client;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
	  dialog.dismiss();
	}
}
