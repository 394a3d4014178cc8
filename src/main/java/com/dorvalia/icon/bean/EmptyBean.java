package com.dorvalia.icon.bean;

/**
 * The status and message every response carries.
 */
public class EmptyBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
