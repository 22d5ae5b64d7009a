/*
 * Message holding one resource id; the empty constructor leaves msgId at 0 until setMsgId assigns
 * it, the other sets it directly.
 */
package com.dalvivan.sunshinefarm.entity.event;

/**
 * 页面与 App 之间的消息，msgId 为 R.string 中的消息 id
 */
public class JavascriptEvent {
    private int msgId;

    public JavascriptEvent() {
    }

    public JavascriptEvent(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
