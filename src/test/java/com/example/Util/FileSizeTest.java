/*
 * Checks FileSize's size text and its directory helpers on a temporary folder that the rule
 * removes after the test.
 */
package com.example.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

/** The cache size text of the settings screen and the cache clearing it rests on. */
public class FileSizeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void sizeTextUnitsAndDirectorySizeAndClearing() throws Exception {
        // Zero prints without decimals; all other sizes use two decimals and steps of 1024. For
        // example, 1536 / 1024 = 1.5 gives "1.50 KB".
        assertEquals("0 B", FileSize.getFileSize(0L));
        assertEquals("500.00 B", FileSize.getFileSize(500L));
        assertEquals("1.50 KB", FileSize.getFileSize(1536L));
        assertEquals("3.00 MB", FileSize.getFileSize(3L * 1024 * 1024));
        assertEquals("2.00 GB", FileSize.getFileSize(2L * 1024 * 1024 * 1024));

        File dir = tmp.newFolder("cache");
        File sub = new File(dir, "sub");
        sub.mkdir();
        write(new File(dir, "a"), 1000);
        write(new File(sub, "b"), 536);
        // The directory size sums files recursively: 1000 bytes in the folder plus 536 in sub
        // gives 1536.
        assertEquals(1536L, FileSize.getFileSize(dir));
        FileSize.deleteFile(dir);
        assertEquals(0L, FileSize.getFileSize(dir));
        // deleteFile removes the files but leaves the directories in place.
        assertTrue(sub.isDirectory());
    }
}
