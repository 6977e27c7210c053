package kr.cyvavan.Camino;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/* --------------------------------------------------------------------------------
 * OpenMarketDialogListener : 플레이스토어의 앱 페이지를 여는 클릭 리스너
 * ------------------------------------------------------------------------------*/
final class OpenMarketDialogListener implements DialogInterface.OnClickListener {
	final CaminoActivity activity;
	
	OpenMarketDialogListener(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Opens this app's own package page. When no app handles market URIs the dialog just
		// closes.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.cyvavan.Camino"));
		
		try {
			this.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
		dialog.dismiss();
	}
}
