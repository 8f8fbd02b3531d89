package com.seldalia.entities;

/**
 * Common answer of the action calls that return only a result: success and msg. photo is sent
 * only by the head-picture upload (phuser/updateUser.action with a file) and holds the new URL.
 */
public class VerificaitonEntity {

    private String msg;
    private boolean success;
    private String photo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
