package com.dorvalia.icon.event;

/**
 * Event carrying the background colour chosen for the word icon.
 */
public class EventChangeBgColor {

    private int bgColor;

    public EventChangeBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
