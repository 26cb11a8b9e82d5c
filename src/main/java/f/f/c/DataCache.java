package f.f.c;

/**
 * A store of task results keyed by string, each kept with its update time and time to live.
 */
public interface DataCache {
	void put(String key, long updateTime, long ttl, Object value);

	/**
	 * One stored value with the time it was updated and how long it stays valid.
	 */
	class CacheEntry {
		/**
		 * All fields are final, so changing a value means storing a new entry.
		 */
		public final long updateTime;
		public final long ttl;
		public final Object value;

		public CacheEntry(long updateTime, long ttl, Object value) {
			this.updateTime = updateTime;
			this.ttl = ttl;
			this.value = value;
		}
	}
}
