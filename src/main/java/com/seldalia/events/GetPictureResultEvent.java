/*
 * Carries a success flag with a list of picture URL strings; the constructor stores and the getter
 * returns the caller's own list reference, so later edits to that list show through.
 */
package com.seldalia.events;

import java.util.ArrayList;

public class GetPictureResultEvent {
    private boolean isSuccess;
    private ArrayList<String> listPictureUrls;

    public GetPictureResultEvent(boolean isSuccess, ArrayList<String> listPictureUrls) {
        this.isSuccess = isSuccess;
        this.listPictureUrls = listPictureUrls;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public ArrayList<String> getListPictureUrls() {
        return listPictureUrls;
    }

    public void setListPictureUrls(ArrayList<String> listPictureUrls) {
        this.listPictureUrls = listPictureUrls;
    }
}
