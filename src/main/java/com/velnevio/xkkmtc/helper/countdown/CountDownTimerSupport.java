package com.velnevio.xkkmtc.helper.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main thread. start() ticks at once with the full time, then every interval with
 * the time left (2,700,000, 2,699,000, ...); when no time is left onFinish() fires instead of a
 * tick. stop() before that fires onCancel(). Ticks are scheduled from the start time, so they do
 * not drift.
 */
public class CountDownTimerSupport {

    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener mListener;

    private boolean mRunning;
    private long mStartUptime;
    /**
     * Ticks already delivered.
     */
    private long mTickCount;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long millisLeft = mMillisInFuture - mTickCount * mCountDownInterval;
            if (millisLeft <= 0) {
                mRunning = false;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            mTickCount++;
            if (mListener != null) {
                mListener.onTick(millisLeft);
            }
            long next = mStartUptime + Math.min(mTickCount * mCountDownInterval, mMillisInFuture);
            mHandler.postAtTime(this, next);
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mTickCount = 0;
        mStartUptime = SystemClock.uptimeMillis();
        mHandler.post(mTick);
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) {
            mListener.onCancel();
        }
    }
}
