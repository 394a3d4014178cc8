/*
 * Event carrying two strings, a notice message and a button label. Both are set in the constructor
 * and can be read or replaced through getters and setters.
 */
package com.dorvalia.icon.event;

public class EventLoginOutTime {

    private String noticeMsg;
    private String btnMsg;
    public EventLoginOutTime(String noticeMsg, String btnMsg) {
        this.noticeMsg = noticeMsg;
        this.btnMsg = btnMsg;
    }
    public String getBtnMsg() {
        return btnMsg;
    }
    public void setBtnMsg(String btnMsg) {
        this.btnMsg = btnMsg;
    }
    public String getNoticeMsg() {
        return noticeMsg;
    }
    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }
}
