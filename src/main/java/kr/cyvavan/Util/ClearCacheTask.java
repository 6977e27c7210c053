/*
 * Runnable that empties the owning ImageLoader's caches; ImageLoader reposts it with a delay on
 * every displayImage call.
 */
package kr.cyvavan.Util;

final class ClearCacheTask
    implements Runnable
{
    final ImageLoader owner;

    public final void run() 
    {
        owner.clearCache();
    }

    ClearCacheTask(ImageLoader imageLoader)
    {
        owner = imageLoader;
    }
}
