package com.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Deletes the file, or the folder with everything it holds.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
