package com.seldalia.entities;

/**
 * Answer type of the GET variant of phTour/getLanguageList.action, which nothing calls.
 */
public class LanEntity {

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
