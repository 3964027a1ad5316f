/*
 * Sums the sizes of, or deletes, the entries directly inside given directories whose last-modified
 * time falls in a range. Both operations share one traversal that filters by time and hands each
 * matching entry to a per-operation visitFile. Nothing is visited when the path list is null or
 * cache settings are disabled.
 */
package com.netease.nimlib.cache;

import com.netease.nimlib.cache.settings.CacheSettings;

import java.io.File;
import java.util.List;

public final class FileCleaner {

    private abstract static class FileTraverser {
        /**
         * Grows only through visitFile during traverse, starting from 0 for each new traverser.
         */
        protected long totalSize;

        private FileTraverser() {
        }

        protected abstract void visitFile(File file);

        public final long getTotalSize() {
            return this.totalSize;
        }

        public final void traverse(List<String> dirPaths, long startTime, long endTime) {
            if (dirPaths != null && CacheSettings.getInstance().isEnabled()) {
                for (String dirPath : dirPaths) {
                    // Only immediate children are listed, not the contents of subdirectories;
                    // listFiles returns null for a path that is not a readable directory, so that
                    // path is skipped.
                    File[] files = new File(dirPath).listFiles();
                    if (files != null) {
                        for (File f : files) {
                            long modifiedTime = f.lastModified();
                            // A bound of 0 means that side of the time range is open
                            if ((startTime == 0L || modifiedTime >= startTime) && (endTime == 0L || modifiedTime <= endTime)) {
                                visitFile(f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算目录文件总大小
     */
    public static long sumFileSizes(List<String> dirPaths, long startTime, long endTime) {
        // Each call builds a fresh traverser, so totals never carry over between calls.
        FileTraverser traverser = new FileTraverser() {
            @Override
            protected final void visitFile(File file) {
                this.totalSize += file.length();
            }
        };
        traverser.traverse(dirPaths, startTime, endTime);
        return traverser.getTotalSize();
    }

    /**
     * 删除某目录下的文件
     */
    public static void deleteFiles(List<String> dirPaths, long startTime, long endTime) {
        new FileTraverser() {
            @Override
            protected final void visitFile(File file) {
                file.delete();
            }
        }.traverse(dirPaths, startTime, endTime);
    }
}
