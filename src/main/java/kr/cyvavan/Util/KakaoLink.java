/*
 * A lazily created singleton that holds a Context and a link prefix built from the sendurl scheme.
 * isKakaoLinkInstalled reports whether any activity on the device resolves an ACTION_SEND intent
 * for that scheme's URI. The first getInstance call fixes the Context for every later caller, and
 * later Context arguments are ignored.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class KakaoLink {
	private static String linkVersion = "2.0";
	private static String scheme = "kakaolink://sendurl";
	private static Charset charset = Charset.forName("UTF-8");
	private static String charsetName = charset.name();
	private Context context;
	private String linkPrefix;
	private static KakaoLink instance = null;
	
	public static KakaoLink getInstance(Context context) {
		// Creates the instance on first use, then returns the same instance.
		return (instance != null) ? instance : (instance = new KakaoLink(context));
	}
	
	private KakaoLink(Context context) {
		this.context = context;
		this.linkPrefix = scheme + "?";
	}
	
	public final boolean isKakaoLinkInstalled()    
    {
		Uri uri = Uri.parse(scheme);
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, which is
        // what starting such an intent would require.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        boolean installed = false;
        
        // A null list is treated as empty, so the method returns false.
        if(list == null) {
        	list = new ArrayList<ResolveInfo>();
        } 
        
        if(list.size() > 0) {
        	installed = true;
        } else {
        	installed = false;
        }
        
        return installed;
    }
	
}
