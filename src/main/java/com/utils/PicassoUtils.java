/*
 * Loads images from URLs into ImageViews through one shared Picasso instance backed by an OkHttp3
 * downloader from OkHttpUtils. Each public loader builds that instance from the given Context on
 * first use, then requests the URL with no fade-in. The loaders differ only in their placeholder
 * and error drawables, and the circular variant also applies PicassoCirclTransform.
 */
package com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.utils.network.OkHttpUtils;

/**
 * Picasso 图片加载工具
 */

public class PicassoUtils {
    private static PicassoUtils intsent;

    private static final int placeholder = R.drawable.ic_head; // 占位图
    private static final int morentupian = R.drawable.daishu;
    private static final int error = R.drawable.daishu; // 加载错误填入的图片

    // Picasso 下载
    static Picasso builder = null;

    public static void setImage(Context context, String urlD, ImageView img) {

        if (builder == null) {
            initDownLoad(context);
        }
        builder.load(urlD)
                .noFade() // 去除图片的渐变加载效果
                .placeholder(error)
                .error(error).
                into(img);
    }

    // 使用 OkHttp3 下载器初始化 Picasso
    private static void initDownLoad(Context context) {
        // Later calls reuse this instance whatever Context they pass.
        builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(OkHttpUtils.getInstant())).build();
    }

    public static void setCirclImage(Context context, String urlD, ImageView img) {

        if (builder == null) {
            initDownLoad(context);
        }
        builder.load(urlD)
                .noFade() // 去除图片的渐变加载效果
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new PicassoCirclTransform()).
                into(img);
    }


    /**
     * Shows the morentupian drawable while loading and the error drawable on failure.
     */
    public static void setBackGroundImage(Context context, String urlD, ImageView img) {
        if (builder == null) {
            initDownLoad(context);
        }
        builder.load(urlD)
                .noFade() // 去除图片的渐变加载效果
                .placeholder(morentupian)
                .error(error).
                into(img);
    }

}
