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
	
	SubWebViewClient(WebViewLayout webviewlayout)
	{
		super();
		owner = webviewlayout;
		kakaoHelper = KakaoLink.getInstance(owner.activity.getApplicationContext());
	}
	
	public final void onPageFinished(WebView paramWebView, String paramString)
	{
	    super.onPageFinished(paramWebView, paramString);

	    // Holds the last finished URL for other code to read.
	    owner.currentUrl = paramString;
	    // The reference stays set after dismissal; onPageStarted replaces it.
	    if (owner.loadingDialog != null)  {
	    	owner.loadingDialog.dismiss();
	    }
	}
	  
	public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
	{
	    super.onPageStarted(paramWebView, paramString, paramBitmap);
	    // Dismisses any earlier spinner first, so a redirect chain leaves only one showing.
	    if (owner.loadingDialog != null)
	    	owner.loadingDialog.dismiss();
	    owner.loadingDialog = new LoadingDialog(owner.activity);
	    owner.loadingDialog.show();
	}

	/**
	 * tel: and kakaolink: URLs return true so the WebView never loads them; everything else uses
	 * the default handling.
	 */
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
	    boolean result = true;
	    Log.e("subwebview", "URL = " + paramString);
	    if (paramString.startsWith("tel:"))
	    {
	      // ACTION_DIAL only fills in the number in the dialer and places no call.
	      Intent localIntent2 = new Intent("android.intent.action.DIAL", Uri.parse(paramString));
	      owner.activity.startActivity(localIntent2);
	      
	      return result;
	    }
	    else if (paramString.startsWith("kakaolink:"))
	    {
	      // When this check fails, a notice is shown and the URL is dropped.
	      if (!kakaoHelper.isKakaoLinkInstalled())
	      {
	        AlertDialog.Builder alertKakao = new AlertDialog.Builder(owner.activity);
	        alertKakao.setTitle("알림");
	        alertKakao.setMessage("카카오톡이 설치되어 있지 않습니다.");
	        alertKakao.setNegativeButton("확인", new DismissClickListener(this));
	        AlertDialog kakao = alertKakao.create();
	        kakao.show();
	        
	        return result;
	      }
	      else
	      {
	        Uri localUri = Uri.parse(paramString);
	        Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri);
	        owner.activity.startActivity(localIntent1);
	      }
	      return result;
	    }else
	    {
	      // The base WebViewClient returns false, so the WebView loads the URL itself.
	      result = super.shouldOverrideUrlLoading(paramWebView, paramString);
	    }
	    return result; 
	}
}
