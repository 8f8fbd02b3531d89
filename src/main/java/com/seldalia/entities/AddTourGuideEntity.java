package com.seldalia.entities;

import java.util.List;

/**
 * Candidates from phTour/getTourFriendList.action (guides or agencies).
 */
public class AddTourGuideEntity {

    private String msg;
    private boolean success;
    private List<RowsEntity> rows;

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

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * id is boxed: the adapters tag check boxes with it and look it up in Integer lists.
     * nick_name names a guide, full_name an agency; user_name is the phone number.
     */
    public static class RowsEntity {

        private Integer id;
        private String nick_name;
        private String full_name;
        private String user_name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
