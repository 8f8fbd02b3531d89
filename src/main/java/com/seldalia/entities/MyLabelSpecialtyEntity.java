/*
 * Holds the success flag, the msg text and the rows of either the user's labels or specialties.
 * One class can serve both lists because a row holds only a title.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * The user's labels (itype_ 1) or specialties (itype_ 2) from phuser/getMyLabelSpecialty.action.
 */
public class MyLabelSpecialtyEntity {

    private String msg;
    private boolean success;
    /**
     * Null until setRows is called; the class creates no empty list.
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
     * Only the title is shown.
     */
    public static class RowsEntity {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
