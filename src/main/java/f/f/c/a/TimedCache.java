/*
 * Keeps values with their update time and time-to-live as entries in an LRU cache that evicts by
 * entry count, not size.
 */
package f.f.c.a;

import androidx.collection.LruCache;

import f.f.c.DataCache;

public class TimedCache implements DataCache {
	public TimedCache(int maxsize) {
		this.cache = new WeightedEntryCache(this, maxsize);
	}
	@Override
	public void put(String key, long updateTime, long ttl, Object value) {
		this.cache.put(key, new DataCache.CacheEntry(updateTime, ttl, value));
	}
	private LruCache<String, DataCache.CacheEntry> cache;
}
