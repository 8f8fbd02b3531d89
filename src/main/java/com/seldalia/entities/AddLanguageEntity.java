/*
 * Holds an answer made of a status pair (success, msg) and a list of language names, each wrapped
 * in an object with just a name.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * Languages offered for guides (POST phTour/getLanguageList.action).
 */
public class AddLanguageEntity {

    private String msg;
    /**
     * A primitive boolean, so an answer without the key reads as false.
     */
    private boolean success;
    /**
     * Null until set, so check it before iterating.
     */
    private List<LanguageEntity> language;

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

    public List<LanguageEntity> getLanguage() {
        return language;
    }

    public void setLanguage(List<LanguageEntity> language) {
        this.language = language;
    }

    /**
     * One language name.
     */
    public static class LanguageEntity {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
