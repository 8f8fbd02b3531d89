/*
 * Holds the remarks of one tour group as a success flag, a msg text and rows. Each row keeps the
 * remark text, its writer and time, and the driver's name and phone. All of these are plain
 * Strings with no parsing or checks, so a missing value and the unknown marker both reach the
 * reader unchanged.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * Remarks of one tour group (phTour/getTourRemarks.action).
 */
public class RemarkEntity {

    private String msg;
    private boolean success;
    /**
     * Null until setRows is called; no empty list is made.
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
     * "未知" in driver_name, driver_phone or user_name marks an unknown value; RemarkAdapter
     * treats null the same way.
     */
    public static class RowsEntity {

        private String remark;
        private String user_name;
        /**
         * Stays the text received, not a parsed date.
         */
        private String create_time;
        private String driver_name;
        /**
         * Kept as text, so a leading zero or a plus sign survives, which an int would not keep.
         */
        private String driver_phone;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getDriver_phone() {
            return driver_phone;
        }

        public void setDriver_phone(String driver_phone) {
            this.driver_phone = driver_phone;
        }
    }
}
