package com.seldalia.entities;

/**
 * Answer of phuser/searchUser.action. A successful answer without user (no
 * account has that phone number) shows nothing.
 */
public class SearchUserEntity {

    private String msg;
    private boolean success;
    private UserEntity user;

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

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Only the id of the user found is read.
     */
    public static class UserEntity {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
