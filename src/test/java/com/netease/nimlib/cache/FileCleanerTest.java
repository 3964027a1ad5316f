/*
 * Tests FileCleaner's summing and deleting of cache files against real files in a JUnit temporary
 * folder, each file given a size and a last-modified time in milliseconds. The expected numbers
 * show four things. Only the direct files of each listed directory count. Both bounds are
 * inclusive. A bound of 0 leaves that side of the range open. A disabled CacheSettings makes both
 * calls touch nothing.
 */
package com.netease.nimlib.cache;

import static org.junit.Assert.*;

import com.netease.nimlib.cache.settings.CacheSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class FileCleanerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes size zero bytes, then sets the file's modification time, which is what the range
     * checks below compare.
     */
    private static File file(File dir, String name, int size, long time) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        f.setLastModified(time);
        return f;
    }

    @Test
    public void sumsAndDeletesDirectEntriesInRange() throws Exception {
        File one = tmp.newFolder("one");
        File a = file(one, "a", 3, 1000_000);
        File b = file(one, "b", 5, 2000_000);
        File c = file(one, "c", 7, 3000_000);
        File two = tmp.newFolder("two");
        file(two, "d", 13, 2000_000);
        File sub = new File(two, "sub");
        sub.mkdir();
        file(sub, "nested", 11, 2000_000);
        sub.setLastModified(9000_000);
        List<String> both = List.of(one.getPath(), two.getPath());
        List<String> first = List.of(one.getPath());

        // For both folders with the range 1000_000 to 3000_000, a, b and c give 3+5+7=15 and d
        // adds 13, making 28; the 11 bytes of sub/nested are not counted.
        assertEquals(28, FileCleaner.sumFileSizes(both, 1000_000, 3000_000));
        // With 0 as the lower bound, only the upper one applies: a and b give 3+5.
        assertEquals(8, FileCleaner.sumFileSizes(first, 0, 2000_000));
        // With 0 as the upper bound, only the lower one applies: b and c give 5+7.
        assertEquals(12, FileCleaner.sumFileSizes(first, 2000_000, 0));
        // With both bounds 0, all three files count: 15.
        assertEquals(15, FileCleaner.sumFileSizes(first, 0, 0));
        // A path that does not exist and a null list both give 0 rather than throwing.
        assertEquals(0, FileCleaner.sumFileSizes(List.of(new File(one, "missing").getPath()), 0, 0));
        assertEquals(0, FileCleaner.sumFileSizes(null, 0, 0));

        // Deleting over 2000_000 to 3000_000 is expected to remove b and c and to leave a.
        FileCleaner.deleteFiles(first, 2000_000, 3000_000);
        assertTrue(a.exists());
        assertFalse(b.exists() || c.exists());
    }

    @Test
    public void cachingOffVisitsNothing() throws Exception {
        File dir = tmp.newFolder();
        File f = file(dir, "a", 3, 1000_000);
        // CacheSettings is a shared singleton, so the finally block turns caching back on for
        // later tests.
        CacheSettings.getInstance().setEnabled(false);
        try {
            assertEquals(0, FileCleaner.sumFileSizes(List.of(dir.getPath()), 0, 0));
            FileCleaner.deleteFiles(List.of(dir.getPath()), 0, 0);
            assertTrue(f.exists());
        } finally {
            CacheSettings.getInstance().setEnabled(true);
        }
    }
}
