/*
 * Holds the answer for a message list: a success flag, a msg text and the rows of one page. Each
 * row keeps only what a list entry needs: the id to open, the title to show and the kind number.
 * The class has no logic beyond getters and setters.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * One page of the user's messages (phuser/myMessage.action).
 */
public class MeMsgEntity {

    private String msg;
    private boolean success;
    /**
     * No empty list is created here, so getRows() returns null until setRows is called.
     */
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
     * id is the information item opened on tap, itypeNum its kind (9 = travel agency).
     */
    public static class RowsEntity {

        private int id;
        private String title;
        private int itypeNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getItypeNum() {
            return itypeNum;
        }

        public void setItypeNum(int itypeNum) {
            this.itypeNum = itypeNum;
        }
    }
}
