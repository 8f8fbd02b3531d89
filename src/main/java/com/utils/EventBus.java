/*
 * Holds one process-wide Otto Bus named "network", reached through an eagerly created singleton.
 */
package com.utils;

import com.squareup.otto.Bus;

public class EventBus {
    private static EventBus ourInstance = new EventBus();
    private EventBus() {}
    public static EventBus getInstance() {
        return ourInstance;
    }

    private Bus busNetwork = new Bus("network");

    public Bus getNetworkBus(){
        return busNetwork;
    }
}
