// Stand-in for the Weibo SDK WeiboMultiMessage (no registry serves this API line): only what this app calls.
package com.sina.weibo.sdk.api;

/** A share message: its type and the image it carries. */
public class WeiboMultiMessage {

    public static final int OneImageType = 1;

    public ImageObject imageObject;

    private int msgType;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
