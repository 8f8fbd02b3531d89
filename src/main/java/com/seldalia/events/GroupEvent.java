package com.seldalia.events;

/**
 * Posted after a tour group changed state (taken, dispatched, ended). type is the poster's user
 * type and state the step reached; TeamFragment picks the tab to show from the pair.
 */
public class GroupEvent {

    public GroupEvent(boolean isSuccess, int type, int state) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.state = state;
    }

    private boolean isSuccess;
    private int type;
    private int state;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
