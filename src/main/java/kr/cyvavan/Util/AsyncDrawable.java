/*
 * A placeholder drawable set on an ImageView that points back to the pending download task, so
 * ImageLoader can find, compare or cancel that task later.
 */
package kr.cyvavan.Util;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends ColorDrawable {
   private final WeakReference taskRef;

    public AsyncDrawable(BitmapDownloadTask task) 
    {
        // Held weakly, so getTask returns null once the task has been collected.
        taskRef = new WeakReference(task);
    }

    public final BitmapDownloadTask getTask()
    {
        return (BitmapDownloadTask)taskRef.get();
    }
}
