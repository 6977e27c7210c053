package kr.cyvavan.Camino;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NoAlertChromeClient
  extends WebChromeClient
{
  final CouseActivity activity;
  
  NoAlertChromeClient(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  /**
   * Returning false leaves alert handling to the WebView's default behaviour.
   */
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    return false;
  }
  
  /**
   * Returning false also gives confirm dialogs the default handling.
   */
  public final boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    return false;
  }
}
