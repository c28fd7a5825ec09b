package com.velnevio.xkkmtc.helper.countdown;

/**
 * Callbacks of CountDownTimerSupport, all on the main thread.
 */
public interface OnCountDownTimerListener {

    /**
     * Once at start and then every interval, with the time left.
     */
    void onTick(long millisUntilFinished);

    /**
     * The countdown was stopped before it ran out.
     */
    void onCancel();

    /**
     * The countdown ran out.
     */
    void onFinish();
}
