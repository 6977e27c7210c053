/*
 * A dialog in the NewDialog style that shows only a progress spinner at its natural size;
 * SubWebViewClient creates one for each page load.
 */
package kr.cyvavan.Camino.View;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import kr.cyvavan.Camino.R;

public final class LoadingDialog extends Dialog
{
	public LoadingDialog (Context context) 
	{
		super(context, R.style.NewDialog);
		addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
