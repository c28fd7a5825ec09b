/*
 * Runs the feedback screen end to end against the stub server. First adConfig stores the contact
 * email used by the mail link. Then the ad-complaint dialog, the empty-message refusal, type
 * selection and the 200-character cap are checked. Three gallery images are picked, the first
 * after a consent dialog, and one is removed. The commit then uploads the two remaining images,
 * sends one feedback and closes the screen. The server's per-path counters confirm the number of
 * requests.
 */
package com.velnevio.xkkmtc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.ui.activity.NewFeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback screen, from type and message through gallery images (one removed) to the sent feedback. */
public class FeedbackTest extends AppTest {

    @Test
    public void feedbackWithImagesIsSentAndTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpUtils.getInstance().adConfig(app); // the startup's config request stores the contact email
        // adConfig answers asynchronously, so the screen is built only after the email has been
        // stored.
        waitFor(() -> SPUtils.getInstance(app).getEmail() != null);
        NewFeedbackActivity activity = Robolectric.buildActivity(NewFeedbackActivity.class,
                new Intent(app, NewFeedbackActivity.class)).setup().get();
        idle();

        // email link and ad-complaint dialog
        activity.findViewById(R.id.email_tv).performClick();
        // The mail link sends a SENDTO intent to the contact email from the config.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        activity.findViewById(R.id.btn_notification).performClick();
        Dialog complaint = ShadowDialog.getLatestDialog();
        assertTrue(complaint.isShowing());
        complaint.findViewById(R.id.dlg_confirm).performClick();
        assertFalse(complaint.isShowing());

        // an empty message is refused
        activity.findViewById(R.id.btn_commit).performClick();
        // With no message, the commit is refused before any request is made.
        assertEquals("请编辑意见与建议", ShadowToast.getTextOfLatestToast());

        TextView type = activity.findViewById(R.id.type_1_tv);
        type.performClick();
        // The selected type turns its text white.
        assertEquals(activity.getColor(R.color.white), type.getCurrentTextColor());
        EditText message = activity.findViewById(R.id.edt_message);
        // 210 characters are typed, but the field keeps only 200, and the counter shows "200/200".
        message.setText(new String(new char[210]).replace('\0', '题'));
        assertEquals(200, message.length());
        assertEquals("200/200", ((TextView) activity.findViewById(R.id.tv_message_number)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_contact)).setText("13800000000");

        // three images from the gallery (the first asks for consent, the others go straight to the picker), one removed
        RecyclerView grid = activity.findViewById(R.id.img_rv);
        // Every picked URI serves the same PNG bytes.
        byte[] png = Files.readAllBytes(Paths.get("stubs/data/pic/sign_no_entry.png"));
        for (int i = 1; i <= 3; i++) {
            // Position 0 is always the "add" cell. Each successful pick adds one item after it, so
            // the count rises to i + 1.
            clickChild(grid, 0, R.id.fb_iv); // the "add" cell
            if (i == 1) {
                Dialog consent = ShadowDialog.getLatestDialog();
                assertTrue(consent.isShowing());
                consent.findViewById(R.id.leon_tv_yes).performClick();
            }
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
            // receiveResult delivers the picked URI as the activity's result for the picker
            // intent.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            idle();
            assertEquals(i + 1, grid.getAdapter().getItemCount());
        }
        // Removing one image leaves the "add" cell plus two images, which is 3 items and 2
        // uploads.
        clickChild(grid, 1, R.id.remove_iv);
        assertEquals(3, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_commit).performClick();
        // The commit is asynchronous, and the screen finishes only after the feedback has been
        // sent.
        waitFor(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The removed image is never uploaded, and the feedback is sent once.
        assertEquals(2, server.count("upload"));
        assertEquals(1, server.count("feedback"));
    }

    private static void clickChild(RecyclerView grid, int position, int id) {
        // View holders are bound only after a layout pass. Without it,
        // findViewHolderForAdapterPosition can return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }
}
