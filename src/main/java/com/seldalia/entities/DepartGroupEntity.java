/*
 * Holds one page of tour groups in a success/msg envelope. Each row carries the group id, name,
 * start time as text and a taken flag.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * One page of tour groups (phTour/getTourList.action).
 */
public class DepartGroupEntity {

    private String msg;
    private boolean success;
    /**
     * Null until set, so an answer without rows leaves it null rather than empty.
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
     * isReceive 1 means somebody has already taken the group.
     */
    public static class RowsEntity {

        /**
         * A primitive int: a missing key reads as 0.
         */
        private int tour_id;
        private String name;
        /**
         * Kept as the text received; no date parsing happens here.
         */
        private String begin_time;
        /**
         * A primitive int, so a missing key reads as 0, which is not 1 and so counts as not taken.
         */
        private int isReceive;

        public int getTour_id() {
            return tour_id;
        }

        public void setTour_id(int tour_id) {
            this.tour_id = tour_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }
    }
}
