/*
 * Loads images from URLs into ImageViews through a two-level memory cache. displayImage first
 * checks an access-ordered LruCache of up to 10 bitmaps, then a static map of SoftReferences that
 * receives entries evicted from it. On a miss it downloads according to loadMode: inline, through
 * an untracked BitmapDownloadTask, or through a task tied to the view by an AsyncDrawable so stale
 * results can be dropped. Every displayImage call reschedules a ClearCacheTask, and setLoadMode
 * also clears both caches.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoader {
	/**
	 * Static, so it is shared by every ImageLoader; LruCache writes evicted entries into it.
	 */
	static final ConcurrentHashMap softCache = new ConcurrentHashMap(5);
	Context context;
	/**
	 * Accessed under a lock on the map itself in putBitmapInCache and getCachedBitmap, because
	 * AsyncTask results and displayImage can both reach it.
	 */
	private final HashMap lruCache = new LruCache(this);
	/**
	 * Created on the constructing thread's Looper, which is where clearCacheTask runs.
	 */
	private final Handler handler = new Handler();
	private final Runnable clearCacheTask = new ClearCacheTask(this);
	DownloadMode loadMode;
	/* Task Contract */
	
	public ImageLoader(Context context) {
		this.loadMode = DownloadMode.CORRECT;
		this.context = context;
	}
	
	void putBitmapInCache(final String url, final Bitmap bitmap) {
		// Null bitmaps from failed downloads are never stored, so a later displayImage for the
		// same URL tries the download again.
		if(bitmap != null) {
			synchronized (lruCache) {
				lruCache.put(url, bitmap);
			}
		}
	}
	
	private Bitmap getCachedBitmap(final String url) {
		synchronized (lruCache) {
			final Bitmap bitmap = (Bitmap)lruCache.get(url);
			if(bitmap != null) {
				// Reinserting the entry moves it to the most recently used end.
				lruCache.remove(url);
				lruCache.put(url, bitmap);
				return bitmap;
			}
		}
		
		// Falls back to the soft cache. A hit there is not promoted back into lruCache, and a
		// cleared reference is removed so dead entries do not pile up.
		SoftReference bitmapReference = (SoftReference)softCache.get(url);
		if(bitmapReference != null) {
			final Bitmap bitmap = (Bitmap)bitmapReference.get();
			if(bitmap != null) {
				return bitmap;
			}
			
			softCache.remove(url);
		}
		
		return null;
	}

	/**
	 * Returns true when a new download should start: either no task is attached to the view, or
	 * the attached task was for another URL and has now been cancelled. Returns false when the
	 * view's task already fetches this same URL. Tasks are found only in CORRECT mode, because the
	 * other modes attach no AsyncDrawable.
	 */
	static boolean cancelPotentialDownload(final String url, final ImageView imageView) {
		final BitmapDownloadTask task = getDownloadTask(imageView);
		boolean executeDownload = true;
		
		if(task != null) {
			final String bitmapUrl = task.url;
			// A task that is queued but not yet started has a null url, so it is cancelled even if
			// it was fetching the same URL.
			if(bitmapUrl != null && bitmapUrl.equals(url)) {
				executeDownload = false;
			}
			else {
				task.cancel(true);
			}
		}
		
		return executeDownload;
	}
	
	static BitmapDownloadTask getDownloadTask(final ImageView imageView) {
		if(imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if(drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable)drawable;
				return asyncDrawable.getTask();
			}
		}
		
		return null;
	}

	/* Task Contract END */
	
	final Bitmap downloadBitmap(String url){
		// NO_ASYNC_TASK runs on the caller's thread with DefaultHttpClient; the other modes use an
		// AndroidHttpClient, which the outer finally block closes.
		final HttpClient client = (loadMode == DownloadMode.NO_ASYNC_TASK)? 
				new DefaultHttpClient() : AndroidHttpClient.newInstance("Android"); 
		final HttpGet getRequest = new HttpGet(url);
		
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 logs a warning and yields null.
			if(statusCode != HttpStatus.SC_OK) {
				Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
				return null;
			}
			
			final HttpEntity entity = response.getEntity();
			if(entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					// The wrapper makes the decoder's skip calls advance fully. decodeStream
					// returns null for data it cannot decode, and callers treat that like a failed
					// download.
					return BitmapFactory.decodeStream(new SkippingInputStream(inputStream));
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					// Runs even when decoding throws, so the stream is closed and the entity
					// drained on every path.
					entity.consumeContent();
				} 
			}
		} catch(IOException e) {
			// Every failure aborts the request and falls through to the final return of null.
			getRequest.abort();
			System.out.println(e);
		} catch(IllegalStateException e) {
			getRequest.abort();
			System.out.println(e);
		} catch(Exception e) {
			getRequest.abort();
			System.out.println(e);
		} finally {
			if ((client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            }
		}
		return null;
	}
	
	/**
	 * Called from ClearCacheTask on the handler's thread and from setLoadMode.
	 */
	public final void clearCache() {
		lruCache.clear();
		softCache.clear();
	}
	
	public final void displayImage(final String url, final ImageView imageView) {
		// Removing the callback before reposting it makes the clear a debounce: caches are wiped
		// 10000 ms after the most recent displayImage call, not the first.
		handler.removeCallbacks(clearCacheTask);
		handler.postDelayed(clearCacheTask, 10000);
		
		final Bitmap bitmap = getCachedBitmap(url);
		if(bitmap != null) {
			// A cache hit still cancels an in-flight task for a different URL, and setting the
			// bitmap replaces its AsyncDrawable, so that task's result will not be applied.
			cancelPotentialDownload(url, imageView);
			imageView.setImageBitmap(bitmap);
		}
		else if(url == null){
			// A null URL just clears the view; in CORRECT mode any attached task's result is then
			// discarded, because the view no longer holds its drawable.
			imageView.setImageDrawable(null);
		}
		else if(cancelPotentialDownload(url, imageView)) {
			
			// loadMode가 NO_ASYNC_TASK일 경우 호출한 쓰레드에서 바로 이미지를 다운받아 캐시에 넣고 imageView에 설정한다.
			
			// loadMode가 NO_DOWNLOADED_DRAWABLE일 경우 BitmapDownloadTask를 AsyncTask로 실행한다.
			// imageView에 task가 연결되지 않으므로 이전 다운로드를 조회하거나 취소할 수 없다.
			
			// loadMode가 CORRECT일 경우 imageView에 AsyncDrawable로 task를 연결해 두어,
			// 같은 imageView에 대한 이전 다운로드를 취소하고 결과를 적용할지 확인할 수 있다.
			
			switch (getModeSwitchMap()[loadMode.ordinal()]) {
			case 1:
				// Blocks the calling thread for the whole download; on failure the view is set to
				// null.
				final Bitmap downloadedBitmap = downloadBitmap(url);
				putBitmapInCache(url, downloadedBitmap);
				imageView.setImageBitmap(downloadedBitmap);
				break;
			case 2:
				imageView.setMinimumHeight(156);
				final BitmapDownloadTask task = new BitmapDownloadTask(this, imageView);
				task.execute(new String[]{url});
				break;
			case 3:
				final BitmapDownloadTask task2 = new BitmapDownloadTask(this, imageView);
				// The drawable is attached before execute, so getDownloadTask already finds this
				// task when a new request arrives or when onPostExecute checks ownership.
				imageView.setImageDrawable(new AsyncDrawable(task2));
				task2.execute(new String[]{url});
				break;
			default:
				break;
			}
		}
	}
	
	public final void setLoadMode(DownloadMode mode) {
		loadMode = mode;
		// Clears the caches on every mode change, even if the mode is the same.
		clearCache();
	}
	
	private static int[] modeSwitchMap;
	/**
	 * Lazily builds a table from DownloadMode ordinals to case numbers: NO_ASYNC_TASK is 1,
	 * NO_DOWNLOADED_DRAWABLE is 2 and CORRECT is 3. An unmapped ordinal stays 0 and hits default,
	 * which does nothing. The table is unsynchronized; concurrent first calls simply build
	 * identical arrays.
	 */
	private static int[] getModeSwitchMap() {
		int[] switchArray = modeSwitchMap;
		if(switchArray == null) {
			switchArray = new int[DownloadMode.values().length];
			try {
				switchArray[DownloadMode.CORRECT.ordinal()] = 3;
			} catch(NoSuchFieldError e) {
				
			}
			try {
				switchArray[DownloadMode.NO_ASYNC_TASK.ordinal()] = 1;
			} catch(NoSuchFieldError e) {
				
			}
			try {
				switchArray[DownloadMode.NO_DOWNLOADED_DRAWABLE.ordinal()] = 2;
			} catch(NoSuchFieldError e){
				
			}
			
			modeSwitchMap = switchArray;
		}
		
		return modeSwitchMap;
	}
}
