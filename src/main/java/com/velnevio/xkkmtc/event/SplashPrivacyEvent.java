package com.velnevio.xkkmtc.event;

/**
 * A link of the privacy dialog was clicked: 1 = 用户协议, 2 = 隐私政策.
 */
public class SplashPrivacyEvent {

    private final int type;

    public SplashPrivacyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
