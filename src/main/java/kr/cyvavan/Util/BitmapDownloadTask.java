/*
 * Downloads one bitmap off the UI thread for ImageLoader, then scales it, caches it and shows it
 * in the target ImageView. execute passes the URL, doInBackground calls owner.downloadBitmap, and
 * onPostExecute on the UI thread scales the result, stores it through putBitmapInCache and sets it
 * on the view. The view is held weakly, so a discarded view can be collected while the task runs.
 * ImageLoader.cancelPotentialDownload reads the url field to decide whether a new request
 * duplicates this one.
 */
package kr.cyvavan.Util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

final class BitmapDownloadTask extends AsyncTask {
	 private final WeakReference imageViewRef;
	    private ProgressBar progressBar;
	    String url;
	    private boolean runOnUi = false;
	    final ImageLoader owner;
	    
	    public BitmapDownloadTask(ImageLoader imageLoader, ImageView imageView)
	    {
	        super();
	        owner = imageLoader;
	        imageViewRef = new WeakReference(imageView);
	        runOnUi = false;
	     }

	    // Async Thread 스레드풀에서 동작하는 스레드에서 실행하는 부분으로, 이미지를 다운받는다.  
	    protected final Object doInBackground(Object params[])
	    {
	        // The URL is kept in a field so cancelPotentialDownload can compare it while the task
	        // runs; before this line runs, url is still null.
	        url = ((String[]) params)[0];
	        return owner.downloadBitmap(url);
	    }

	    // CORRECT 모드에서 imageView 가 가르키는 태스크가 이 태스크와 같지 않다면 달라진 것이므로 적용시키지 않는다.
	    protected final void onPostExecute(Object result)
	    {
	        Bitmap bitmap = (Bitmap)result;
	        // A cancelled task's result is treated as no image: null is not cached, and if the
	        // view still belongs to this task its image is cleared.
	        if(isCancelled())
	            bitmap = null;
	        Bitmap reducedBitmap = null;
	        if(bitmap != null)
	        	reducedBitmap = Bitmap.createScaledBitmap(bitmap, 135, 90, false);
	        owner.putBitmapInCache(url, reducedBitmap);
	        if(imageViewRef != null)
	        {
	            ImageView imageView = (ImageView)imageViewRef.get();
	            // In CORRECT mode the result is applied only if the view's AsyncDrawable still
	            // points to this task; a later displayImage on the same view replaces that
	            // drawable, so a stale download cannot overwrite a newer image. The other modes
	            // apply the result unconditionally.
	            if(imageView != null && (this == ImageLoader.getDownloadTask(imageView) || owner.loadMode != DownloadMode.CORRECT)) {
	            	if(runOnUi) {
	            		((Activity)imageView.getContext()).runOnUiThread(new BitmapDisplayTask(reducedBitmap, imageView, progressBar));
	            	} else {
	            		
	            		imageView.setImageBitmap(reducedBitmap);
	            	}
	            }
	        }
	    }

	    protected final void onPreExecute()
	    {
	        super.onPreExecute();
	    }
}
