package com.seldalia.utils;

import android.content.Context;

import java.io.File;

/**
 * 初始化文件夹
 */
public class FinalValues {

    /**
     * Creates the image cache folder (ConstantValues.IMAGECHCHEURL). Without storage access
     * mkdirs just fails and nothing else happens.
     */
    public static void initPath(Context context) {
        File file = new File(ConstantValues.IMAGECHCHEURL);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
