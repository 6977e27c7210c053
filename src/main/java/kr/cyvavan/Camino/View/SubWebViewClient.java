/*
 * Manages page loads in WebViewLayout's WebView. A new LoadingDialog is shown when a page starts,
 * replacing any earlier one, and it is dismissed when the page finishes, at which point the
 * owner's currentUrl is updated. tel: links open the dialer, and kakaolink: links are handed to an
 * external app or, if it is absent, produce an alert. All other URLs go to the default
 * WebViewClient handling.
 */
package kr.cyvavan.Camino.View;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.cyvavan.Util.KakaoLink;

final class SubWebViewClient extends WebViewClient
{
	final WebViewLayout owner;
	KakaoLink kakaoHelper;
	
	SubWebViewClient(WebViewLayout webViewLayout)
	{
		super();
		owner = webViewLayout;
		// Obtained once from the application context and reused for every kakaolink: check.
		kakaoHelper = KakaoLink.getInstance(owner.activity.getApplicationContext());
	}
	
	public final void onPageFinished(WebView view, String url)
	{
	    super.onPageFinished(view, url);

	    // currentUrl is set only when a load finishes, so during a load it still holds the
	    // previous page.
	    owner.currentUrl = url;
	    if (owner.loadingDialog != null)  {
	    	owner.loadingDialog.dismiss();
	    }
	}
	  
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
	    super.onPageStarted(view, url, favicon);
	    // Dismisses the earlier dialog first, so repeated starts, such as redirects, never leave
	    // several spinners open.
	    if (owner.loadingDialog != null)
	    	owner.loadingDialog.dismiss();
	    owner.loadingDialog = new LoadingDialog(owner.activity);
	    owner.loadingDialog.show();
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
	    boolean result = true;
	    Log.e("subwebview", "URL = " + url);
	    // Returning true for these schemes keeps the WebView from loading the URL itself.
	    if (url.startsWith("tel:"))
	    {
	      // ACTION_DIAL only fills in the number in the dialer and does not place the call.
	      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
	      owner.activity.startActivity(intent);
	      
	      return result;
	    }
	    else if (url.startsWith("kakaolink:"))
	    {
	      if (!kakaoHelper.isKakaoLinkInstalled())
	      {
	        AlertDialog.Builder alertKakao = new AlertDialog.Builder(owner.activity);
	        alertKakao.setTitle("알림");
	        alertKakao.setMessage("카카오톡이 설치되어 있지 않습니다.");
	        alertKakao.setNegativeButton("확인", new DismissClickListener(this));
	        alertKakao.create().show();
	        
	        return result;
	      }
	      else
	      {
	        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
	        owner.activity.startActivity(intent);
	      }
	      return result;
	    }else
	    {
	      // The default returns false, which lets the WebView load the URL in place.
	      result = super.shouldOverrideUrlLoading(view, url);
	    }
	    return result; 
	}
}
