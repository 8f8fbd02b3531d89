/*
 * A plain holder for a video's id, title, duration, path and size.
 */
package com.seldalia.hx.domain;

/**
 * 描述：视频实体类
 */

public class VideoEntity {
    public int ID;
    public   String title;
    public  int duration;
    public  String filePath;
    public  int size;
}
