/*
 * Bundles a view result flag with two int settings, GroundType and ToolbarColor, set together by
 * the three-argument constructor or one at a time through setters.
 */
package com.seldalia.events;

public class MainStyleEvent {

    public MainStyleEvent(){

    };
    public MainStyleEvent(Boolean viewSuccess, int GroundType, int ToolbarColor){
        this.viewSuccess = viewSuccess;
        this.GroundType = GroundType;
        this.ToolbarColor = ToolbarColor;
    };
    /**
     * A boxed Boolean, so after the no-arg constructor it is null and unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean viewSuccess;
    private int GroundType;

    public Boolean getViewSuccess() {
        return viewSuccess;
    }

    public void setViewSuccess(Boolean viewSuccess) {
        this.viewSuccess = viewSuccess;
    }

    public int getGroundType() {
        return GroundType;
    }

    public void setGroundType(int groundType) {
        GroundType = groundType;
    }

    public int getToolbarColor() {
        return ToolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        ToolbarColor = toolbarColor;
    }

    private int ToolbarColor;


}
