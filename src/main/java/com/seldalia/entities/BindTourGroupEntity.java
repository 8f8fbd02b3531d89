/*
 * Holds an answer made of a success flag with its message and the list of guides bound to one
 * group, each reduced to a user name.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * Guides bound to one tour group (phTour/getGuideByTourGroup.action).
 */
public class BindTourGroupEntity {

    private String msg;
    /**
     * A primitive boolean: an answer without the key reads as false.
     */
    private boolean success;
    /**
     * Null until set, so an answer without the key leaves it null rather than empty; check it
     * before iterating.
     */
    private List<TourGuideEntity> tourGuide;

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

    public List<TourGuideEntity> getTourGuide() {
        return tourGuide;
    }

    public void setTourGuide(List<TourGuideEntity> tourGuide) {
        this.tourGuide = tourGuide;
    }

    /**
     * Only the guide's name is shown.
     */
    public static class TourGuideEntity {

        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
