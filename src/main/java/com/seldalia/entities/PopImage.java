package com.seldalia.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Adverts from phAdver/getAdverList.action. Serializable, rows included, because MainActivity hands
 * the whole answer to MyDialogFragment as the "images" argument.
 */
public class PopImage implements Serializable {

    private String msg;
    private boolean success;
    private List<RowsBean> rows;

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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * id orders the adverts (the highest one is remembered); pic is the image URL.
     */
    public static class RowsBean implements Serializable {

        private int id;
        private String pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
