/*
 * Holds a page of pending friend requests as a success flag, a msg text and rows. Each row pairs
 * the request id and status with the sender's id, photo and nick name, so one row carries both the
 * request and who sent it.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * One page of friend requests waiting for the user (phuser/getWaitDeal.action).
 */
public class NewFriendsEntity {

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
     * id is the request, from_id the requesting user. istatusNum 1 = waiting, 2 = accepted.
     */
    public static class RowsEntity {

        private int id;
        /**
         * from_id is an Integer rather than an int, so it stays null when no sender id is set,
         * while id and istatusNum default to 0.
         */
        private Integer from_id;
        /**
         * Only 1 and 2 have a meaning; any other number, including the default 0, has none in this
         * class.
         */
        private int istatusNum;
        private String from_photo;
        private String from_nickName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getFrom_id() {
            return from_id;
        }

        public void setFrom_id(Integer from_id) {
            this.from_id = from_id;
        }

        public int getIstatusNum() {
            return istatusNum;
        }

        public void setIstatusNum(int istatusNum) {
            this.istatusNum = istatusNum;
        }

        public String getFrom_photo() {
            return from_photo;
        }

        public void setFrom_photo(String from_photo) {
            this.from_photo = from_photo;
        }

        public String getFrom_nickName() {
            return from_nickName;
        }

        public void setFrom_nickName(String from_nickName) {
            this.from_nickName = from_nickName;
        }
    }
}
