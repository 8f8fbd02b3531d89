/*
 * getTotalCacheSize adds up file sizes recursively through getFolderSize and turns the total into
 * text with getFormatSize. clearAllCache empties each folder through deleteContents, which hands
 * every child to FileUtil.deleteFile.
 */
package com.seldalia.utils;

import android.content.Context;
import android.os.Environment;

import com.utils.FileUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除: the app's internal cache folder and, when storage is mounted, its external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes what the cache folders hold (the folders stay). False if anything could not be
     * deleted.
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // deleteContents is evaluated before the &&, so the external folder is still emptied
            // when the internal one has already failed.
            cleared = deleteContents(context.getExternalCacheDir()) && cleared;
        }
        return cleared;
    }

    private static boolean deleteContents(File dir) {
        // A null folder, or one whose listing returns null, counts as already empty.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return true;
        }
        for (File child : children) {
            FileUtil.deleteFile(child);
        }
        // Success is judged by listing the folder again afterwards, not by the result of each
        // delete.
        return dir.list().length == 0;
    }

    private static long getFolderSize(File file) {
        // A missing file adds 0, a plain file adds its length, and a folder adds its children
        // recursively.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化单位: under 1 KB shows "0K", then KB, MB, GB with two decimals.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Each unit step divides by 1024; 512 bytes is 0.5 KB and stays below this first
        // threshold.
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // BigDecimal rounds half up to two places; 2560 bytes is 2.5 KB and shows "2.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
