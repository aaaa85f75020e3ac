/*
 * Sums the bytes under a file or folder by recursion and formats a byte count in 1024-based units.
 * It also walks a tree, deleting the regular files it finds. The methods are static and keep no
 * state between calls, apart from the shared newSize field.
 */
package com.example.Util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSize {
    /**
     * Static, so every call to the formatting method overwrites the same field, including calls
     * made concurrently.
     */
    static long newSize = 0;
    /**
     * Returns 0 for null. For a regular file it returns the file's length. For a folder it adds up
     * entries recursively, and a folder whose listFiles returns null counts as 0.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file != null) {
            if (file.isFile()) {
                size += file.length();
            } else {
                File f[] = file.listFiles();
                if (f != null) {
                    for (int i = 0; i < f.length; i++) {
                        if (f[i].isDirectory()) {
                            size += getFileSize(f[i]);
                        } else if (f[i].isFile()) {
                            size += f[i].length();
                        }
                    }
                }
            }
        }
        return size;
    }
    public static String getFileSize(long fileSize) {
        // The pattern always gives two decimals. For example, 1536 becomes 1.5, printed as "1.50
        // KB", and 500 prints as "500.00 B".
        DecimalFormat df = new DecimalFormat("#.00");
        StringBuffer sb = new StringBuffer();
        newSize = fileSize;
        if (newSize < 1024) {
            // Zero is handled separately, because "#.00" would format it as ".00".
            if (newSize == 0) sb.append("0 B");
            else {
                sb.append(df.format(newSize));
                sb.append(" B");
            }
        } else if (newSize < 1024 * 1024) {
            sb.append(df.format((double) newSize / 1024));
            sb.append(" KB");
        } else if (newSize < 1024 * 1024 * 1024) {
            sb.append(df.format((double) newSize / (1024 * 1024)));
            sb.append(" MB");
        } else {
            sb.append(df.format((double) newSize / (1024 * 1024 * 1024)));
            sb.append(" GB");
        }
        return sb.toString();
    }
    /**
     * Deletes only regular files. Folders are descended into but are not deleted themselves. The
     * return value of delete is not checked.
     */
    public static void deleteFile(File file) {
        if (file != null) {
            if (file.isFile()) {
                file.delete();
            }
            // For a regular file, listFiles returns null, so the loop below is skipped.
            File file1[] = file.listFiles();
            if (file1 != null) {
                for (File file2 : file1) {
                    if (file2 != null) {
                        deleteFile(file2);
                    }
                }
            }
        }
    }
}
