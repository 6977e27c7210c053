/*
 * A Runnable that carries a downloaded bitmap to its ImageView; run sets the image and hides the
 * optional progress bar, so it must run on the UI thread.
 */
package kr.cyvavan.Util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

// UI 스레드에서 받은 이미지를 보여주고 진행바가 있으면 숨긴다.
final class BitmapDisplayTask implements Runnable {
	private final Bitmap bitmap;
	private final ImageView imageView;
	private final ProgressBar progressBar;

	BitmapDisplayTask(Bitmap bitmap, ImageView imageView, ProgressBar progressBar) {
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
		imageView.setImageBitmap(bitmap);
		// A null progress bar means there is nothing to hide; GONE also frees the bar's space in
		// the layout.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
