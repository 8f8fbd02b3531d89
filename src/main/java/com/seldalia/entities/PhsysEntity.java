/*
 * Holds the system parameter answer: a success flag, a msg text and a list of id and name pairs.
 * Unlike the other answers, the list is named paramAllList rather than rows.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * System parameters from phsys/paramAll.action (itype_ 1 = main business).
 */
public class PhsysEntity {

    private String msg;
    private boolean success;
    private List<ParamAllListEntity> paramAllList;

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

    public List<ParamAllListEntity> getParamAllList() {
        return paramAllList;
    }

    public void setParamAllList(List<ParamAllListEntity> paramAllList) {
        this.paramAllList = paramAllList;
    }

    /**
     * id is kept as a String, as the business screen passes it on.
     */
    public static class ParamAllListEntity {

        /**
         * Both id and name are Strings, so an id such as "3" is passed on as text, with no number
         * parse that could fail.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
