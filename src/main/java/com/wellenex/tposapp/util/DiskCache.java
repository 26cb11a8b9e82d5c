package com.wellenex.tposapp.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A file cache folder whose size and file count are counted by a background scan.
 */
public class DiskCache {

    /**
     * Counts a cache folder's files, their total size and last-modified times; the scan runs on
     * its own thread when the scanner is made.
     */
    public static class DirScanner {
        final File dir;
        final AtomicLong totalSize = new AtomicLong();
        final AtomicInteger fileCount = new AtomicInteger();
        /**
         * These are shared with the scan thread, hence the atomic counters and the synchronized
         * map.
         */
        final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        public DirScanner(File dir) {
            // dir is set before the thread starts because the scan reads it; the other fields are
            // ready from their initialisers.
            this.dir = dir;
            new Thread(new CacheScanTask(this)).start();
        }

        long sizeOf(File file) {
            // length() gives 0 for a file that does not exist.
            return file.length();
        }
    }
}
