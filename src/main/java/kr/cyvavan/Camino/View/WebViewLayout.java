/*
 * Hosts a WebView from the sub_webview layout and sets it up with JavaScript, zoom controls,
 * focus-on-touch handling, and the page and dialog clients from this package. The activity and
 * loadingDialog fields are package-visible so those clients can use and replace them while pages
 * load.
 */
package kr.cyvavan.Camino.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import kr.cyvavan.Camino.CouseActivity;
import kr.cyvavan.Camino.R;

public final class WebViewLayout extends LinearLayout 
{
	/**
	 * The creating context, cast to CouseActivity; the helper clients use it to build dialogs and
	 * start activities.
	 */
	CouseActivity activity;
	// Web Page 로딩 팝업
	LoadingDialog loadingDialog;
	// WEBView;
	public WebView webView;
	
	/**
	 * Written by SubWebViewClient when a page finishes loading; it is null before the first page
	 * finishes.
	 */
	public String currentUrl;
	
	private View view;
	
	public WebViewLayout(Context context) 
    {		
		super(context);
		
		// Any context that is not a CouseActivity throws ClassCastException here.
		this.activity = (CouseActivity) context;
		
	    LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	    this.setLayoutParams(layoutParams);
	    // Inflate the layout and initialize the View
		this.view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sub_webview, null);
        // The layout was inflated without a parent, so its fill-parent params are applied here.
        this.view.setLayoutParams(layoutParams);
        this.webView = ((WebView) this.view.findViewById(R.id.subWebView));
        
        webView.requestFocus();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        
        webView.setOnTouchListener(new WebViewTouchListener(this));
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new SubWebViewClient(this));
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        
        // Without this client, JavaScript alert() and confirm() would not show the native dialogs
        // built in WebChromeAlertClient.
        webView.setWebChromeClient(new WebChromeAlertClient(this));
        
        this.addView(view);
	}
}
