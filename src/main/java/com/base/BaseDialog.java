/*
 * Dialog whose content, cancel behaviour and click handling are assembled by a self-typed Builder
 * before the dialog exists. Builder setters record each value and, once create() has made the
 * dialog, also apply it directly, so they work both before and after showing. create() turns the
 * recorded view and cancel flag into a BaseDialog with a transparent window, and show() creates on
 * first use and then reuses that dialog. Subclass builders override onClick and register view ids
 * with setOnClickListener.
 */
package com.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 对话框基类：内容和点击事件由 {@link Builder} 组装，子类的 Builder 继承它
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * 对话框构建器，B 为子类自身类型，方便链式调用
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局，布局根节点的宽高参数保留
         */
        public B setContentView(@LayoutRes int id) {
            // The throwaway FrameLayout only supplies layout params for the root; the view is not
            // attached to it, so it can still be given to the dialog.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            // Unchecked cast that is correct only when the subclass names itself as B, e.g. class
            // MyBuilder extends Builder<MyBuilder>.
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /**
         * 把这些 View 的点击交给 {@link #onClick(View)}，须在设置布局之后调用
         */
        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        /**
         * 点击回调，子类按需重写
         */
        @Override
        public void onClick(View v) {
        }

        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                return null;
            }
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        public BaseDialog create() {
            // Each call builds a fresh dialog, and from then on the builder refers only to the
            // newest one.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // Touching outside dismisses only when the dialog is cancelable.
            mDialog.setCanceledOnTouchOutside(mCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                // 背景由布局自己画
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                // A root declared match_parent widens the window to full width with wrapped
                // height; otherwise the window keeps the dialog's default size.
                if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }
    }
}
