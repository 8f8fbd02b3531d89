/*
 * Contract for a swipe layout: report its current SwipeLayout.Status, and open or close it.
 */
package com.seldalia.views;

public interface SwipeLayoutInterface {
    SwipeLayout.Status getCurrentStatus();

    void open();

    void close();
}
