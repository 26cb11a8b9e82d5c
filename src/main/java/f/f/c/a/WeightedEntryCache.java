/*
 * An LRU cache whose sizeOf counts each entry as one, so maxsize caps the number of entries kept.
 */
package f.f.c.a;

import androidx.collection.LruCache;

import f.f.c.DataCache;

class WeightedEntryCache extends LruCache<String, DataCache.CacheEntry> {

	WeightedEntryCache(TimedCache parent, int maxsize) {
		super(maxsize);
		this.parent = parent;
	}

	// every entry counts as one unit
	@Override
	protected int sizeOf(String key, DataCache.CacheEntry entry) {
		return 1;
	}

	final TimedCache parent;
}
