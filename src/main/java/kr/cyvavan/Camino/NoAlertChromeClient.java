/*
 * A WebChromeClient for the activity whose alert and confirm hooks both return false.
 */
package kr.cyvavan.Camino;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NoAlertChromeClient
  extends WebChromeClient
{
  final CouseActivity activity;
  
  NoAlertChromeClient(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Returning false tells WebView that this client does not handle the dialog, so WebView applies
   * its default behaviour.
   */
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    return false;
  }
  
  public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    return false;
  }
}
