/*
 * An access-ordered LinkedHashMap used as ImageLoader's strong bitmap cache; on overflow it moves
 * its least recently used entry into ImageLoader.softCache.
 */
package kr.cyvavan.Util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

final class LruCache extends LinkedHashMap {
	 final ImageLoader owner;
	    
	 LruCache(ImageLoader imageLoader)
	 {
	        // true selects access order, so each get moves an entry to the tail and the eldest
	        // entry is the least recently used; 5 is only the initial capacity.
	        super(5, 0.75F, true);
	        owner = imageLoader;
	 }

	    // 메모리에 캐시할 이미지는 최대 10개이며, 넘치는 이미지는 SoftReference 캐시로 옮긴다.
      @Override
      protected final boolean removeEldestEntry(java.util.Map.Entry entry)
      {
         // Checked after each insertion, so the 11th entry triggers eviction; the evicted bitmap
         // stays under the same key in softCache.
         if(size() > 10) {
                ImageLoader.softCache.put(entry.getKey(), new SoftReference(entry.getValue()));
                return true;
            } else {
                return false;
            } 
        }
}
