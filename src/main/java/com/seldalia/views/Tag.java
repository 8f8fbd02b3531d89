/*
 * A serializable data holder for one selectable tag: an id and title, a checked flag, and resource
 * ids for the left icon, right icon and background, each read and written through plain getters
 * and setters.
 */
package com.seldalia.views;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized tags readable while the fields stay compatible;
     * changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 2684657309332033242L;


    private String id;
    private String title;//标题名称
    private boolean isChecked;//是否选中状态
    /**
     * Resource ids stay 0 when never set, and 0 is not a valid resource id.
     */
    private int leftDrawableResId; //左边图标
    private int rightDrawableResId; //右边图标
    private int backgroundResId;//背景颜色

    /**
     * Leaves id and title null and the checked flag false.
     */
    public Tag() {
    }

    public Tag(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the same flag as isChecked.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
