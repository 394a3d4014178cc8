package com.dorvalia.icon.event;

/**
 * Event changing the word icon's text: type 0 changes the colour, any other type the size.
 */
public class EventChangeText {

    private int textColor;

    private float textSize;

    private int type;

    public EventChangeText(int textColor) {
        this.textColor = textColor;
        this.type = 0;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getType() {
        return type;
    }
}
