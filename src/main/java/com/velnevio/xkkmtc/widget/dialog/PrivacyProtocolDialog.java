/*
 * Shows an agreement dialog that cannot be cancelled, whose message mixes plain text with two
 * clickable links built by appendLink. Tapping a link posts a SplashPrivacyEvent with that link's
 * type on the default EventBus and leaves the dialog open. Tapping either button reports agree or
 * disagree to the listener, which decides what happens to the dialog.
 */
package com.velnevio.xkkmtc.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.BaseDialog;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.event.SplashPrivacyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 首次启动的用户协议与隐私政策弹框，不可取消。
 * 《用户协议》发 SplashPrivacyEvent(1)，《隐私政策》发 SplashPrivacyEvent(2)；
 * 同意回调 (dialog, true)，不同意回调 (dialog, false)。
 */
public final class PrivacyProtocolDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_confirm);
            // With cancel disabled, back presses and outside touches do not close the dialog, so
            // one of the buttons must be used.
            setCancelable(false);
            int linkColor = ContextCompat.getColor(context, R.color.widget_accent);
            SpannableStringBuilder text = new SpannableStringBuilder(
                    "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读");
            appendLink(text, "《用户协议》", 1, linkColor);
            text.append("和");
            appendLink(text, "《隐私政策》", 2, linkColor);
            text.append("，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意全部条款。");

            this.<TextView>findViewById(R.id.dlg_title).setText("用户协议与隐私政策");
            TextView message = findViewById(R.id.dlg_message);
            message.setText(text);
            // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
            // links would render but not respond.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            // Suppresses the tinted highlight the movement method paints behind a tapped link.
            message.setHighlightColor(Color.TRANSPARENT);
            this.<TextView>findViewById(R.id.dlg_cancel).setText("不同意");
            this.<TextView>findViewById(R.id.dlg_confirm).setText("同意");
            setOnClickListener(R.id.dlg_cancel, R.id.dlg_confirm);
        }

        /**
         * Appends the link text at the end and covers exactly those characters with a span, so
         * calls must follow reading order as the text is built.
         */
        private static void appendLink(SpannableStringBuilder text, String link, int type, int color) {
            int start = text.length();
            text.append(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    EventBus.getDefault().post(new SplashPrivacyEvent(type));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Only the color is overridden and the underline removed; other paint settings
                    // stay those of the message view.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Both buttons land here, and agree is true only for the confirm button. Without a
            // listener, either button just dismisses.
            if (mListener != null) {
                mListener.onResult(getDialog(), v.getId() == R.id.dlg_confirm);
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {
        void onResult(BaseDialog dialog, boolean agree);
    }
}
