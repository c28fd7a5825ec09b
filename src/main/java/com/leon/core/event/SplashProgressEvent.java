/*
 * One mutable object carries every update, so a reader sees the latest value only.
 */
package com.leon.core.event;

/**
 * 启动页进度。同一个对象在计时线程里写、在主线程里读，所以 progress 是 volatile。
 */
public class SplashProgressEvent {

    private volatile int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
