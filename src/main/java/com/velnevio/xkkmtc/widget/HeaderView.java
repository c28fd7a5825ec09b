/*
 * Inflates a header layout into itself and forwards clicks on its back and right views to a single
 * listener. The listener is read at click time, so it can be set or replaced after construction,
 * and with none set the clicks do nothing.
 */
package com.velnevio.xkkmtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leon.test.listener.OnHeaderViewListener;
import com.velnevio.xkkmtc.R;

/**
 * 页面头部：返回按钮、标题、右侧按钮，点击分别回调 onBack / onRight。
 */
public class HeaderView extends FrameLayout {

    private final TextView mTitleView;
    private OnHeaderViewListener mListener;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent, so the layout's views become its children; a missing
        // back or right id makes the lookup null and the setOnClickListener calls below throw.
        inflate(context, R.layout.widget_header_view, this);
        mTitleView = findViewById(R.id.widget_title);
        View back = findViewById(R.id.widget_back);
        back.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBack();
            }
        });
        findViewById(R.id.widget_right).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRight();
            }
        });
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setOnHeaderViewListener(OnHeaderViewListener listener) {
        mListener = listener;
    }
}
