package com.cydelor.justshot.share;

public class ShareItemAdapter {

    /** The apps a share can go to directly. */
    public enum ShareItem {
        WHATSAPP, INSTAGRAM, FACEBOOK, FB_MESSAGE, WECHAT, TWITTER
    }
}
