/*
 * Scans the DirScanner's directory once. It adds up sizeOf for each entry, counts the entries and
 * records each entry's last-modified time in fileTimes. It then publishes the size and count
 * through the scanner's totalSize and fileCount.
 */
package com.wellenex.tposapp.util;

import java.io.File;

class CacheScanTask implements Runnable {
    final DiskCache.DirScanner scanner;

    CacheScanTask(DiskCache.DirScanner scanner) {
        this.scanner = scanner;
    }
    @Override
    public void run() {
        File[] files = scanner.dir.listFiles();
        // listFiles returns null when the path is not a readable directory, and in that case the
        // counters are left as they were.
        if (files != null) {
                int totalSize = 0;
            int fileCount = 0;
            for (File file : files) {
                totalSize += scanner.sizeOf(file);
                fileCount++;
                this.scanner.fileTimes.put(file, file.lastModified());
            }
            // The totals are set only after the loop ends, so readers never see a partial sum from
            // this scan.
            scanner.totalSize.set(totalSize);
            scanner.fileCount.set(fileCount);
        }
    }
}
