/*
 * Holds one collection page as a success flag, a msg text and rows. Each row carries two ids: one
 * for the collection record itself and one, with its kind, for the item that record points to.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * One page of the current user's collection (phuser/myCollection.action).
 */
public class MineCollectionEntity {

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
     * coll_id is the id of the collected item and itype its kind (9 = travel agency); id is the
     * collection row itself.
     */
    public static class RowsEntity {

        private int id;
        /**
         * coll_id, not id, names the item behind the entry. For example, a row with id 5 and
         * coll_id 42 stands for item 42.
         */
        private int coll_id;
        private String title;
        private int itype;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getColl_id() {
            return coll_id;
        }

        public void setColl_id(int coll_id) {
            this.coll_id = coll_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getItype() {
            return itype;
        }

        public void setItype(int itype) {
            this.itype = itype;
        }
    }
}
