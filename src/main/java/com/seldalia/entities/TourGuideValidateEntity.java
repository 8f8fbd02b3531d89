package com.seldalia.entities;

/**
 * Answer of updatePhone, updateUser (nick name) and applyGuide: success and msg only.
 */
public class TourGuideValidateEntity {

    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
