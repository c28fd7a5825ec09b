/*
 * Covers its content children with an error page that is inflated on the first showError call,
 * kept as a child, and afterwards only shown or hidden. The retry button reports to whichever
 * listener the latest showError call passed in.
 */
package com.velnevio.xkkmtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velnevio.xkkmtc.R;

/**
 * 状态布局：内容子控件保持不动，出错时在其上盖一层带重试按钮的错误页。
 */
public class StatusLayout extends FrameLayout {

    private View mErrorView;
    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示错误页，点击重试时回调 listener
     */
    public void showError(OnRetryListener listener) {
        mListener = listener;
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_error, this, false);
            // The click handler reads mListener when clicked, not when created, so a later
            // showError with a new listener takes effect without re-inflating.
            mErrorView.findViewById(R.id.widget_retry).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry(StatusLayout.this);
                }
            });
            addView(mErrorView);
        }
        mErrorView.setVisibility(VISIBLE);
        // Moves the error page above any content children added after it was first inserted.
        mErrorView.bringToFront();
    }

    /**
     * 隐藏错误页
     */
    public void hide() {
        // Before the first showError there is no error view, so this does nothing. The view is
        // made GONE rather than removed so it can be reused.
        if (mErrorView != null) {
            mErrorView.setVisibility(GONE);
        }
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
