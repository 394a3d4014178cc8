package com.dorvalia.icon.event;

/**
 * Posted when the app goes to the front (1) or to the back (0).
 */
public class EventBackGround {

    private int type;

    public EventBackGround(int type) {
        this.type = type;
    }
}
