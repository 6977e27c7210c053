/*
 * Gives the touched view input focus on press and release, then lets the event through unhandled.
 */
package kr.cyvavan.Camino.View;

import android.view.MotionEvent;
import android.view.View;

/**
 * WebView 터치 리스너
 */
final class WebViewTouchListener implements View.OnTouchListener 
{
	final WebViewLayout owner;
	
	WebViewTouchListener(WebViewLayout webViewLayout)
	{
		owner = webViewLayout;
	}

	public final boolean onTouch(View v, MotionEvent event) 
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (!v.hasFocus()){
					v.requestFocus();
				}
				// requestFocus runs a second time here, so focus is requested even if the check
				// above skipped it.
				v.requestFocus();
				break;
		}
		// Returning false leaves the touch unconsumed, so the WebView still scrolls and follows
		// links.
		return false;
	}
}
