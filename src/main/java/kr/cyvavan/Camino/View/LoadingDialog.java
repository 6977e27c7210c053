package kr.cyvavan.Camino.View;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import kr.cyvavan.Camino.R;

/**
 * Dialog whose only content is a spinner.
 */
public final class LoadingDialog extends Dialog
{
	public LoadingDialog (Context context) 
	{
		super(context, R.style.NewDialog);
		// -2 is WRAP_CONTENT for both width and height.
		addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(-2, -2));
	}
}
