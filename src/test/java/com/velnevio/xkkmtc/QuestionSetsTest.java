/*
 * Checks the question-set screens opened from the 科目一 page: each card starts QuestionsActivity
 * with questType 3 to 7, which opens a loading dialog, loads the set's PDF and shows its title.
 * The second test points the host property at a port with nothing listening and checks that
 * QuestionsActivity and QuestionBankActivity both report the failed connection by toast, putting
 * the old host back afterwards.
 */
package com.velnevio.xkkmtc;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionBankActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionsActivity;
import com.velnevio.xkkmtc.widget.pdfview.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question sets (types 3–7) fetch their list, download the set's PDF and show its pages. */
public class QuestionSetsTest extends AppTest {

    @Test
    public void eachSetShowsItsTitleAndItsPdf() {
        // each card of the 科目一 tab opens its set: 精简500题 (7), 易错题集 (3), 新规技巧 (4), 速记技巧 (5), 英文缩写 (6)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = MainScreenTest.subjectPage(main, "k1").getView();
        // cards, titles and pages are indexed by type - 3: type 3 is cv_yctj with 易错题集 and a
        // 1-page PDF, type 7 is cv_study with 精简500题 and 1 page.
        int[] cards = {R.id.cv_yctj, R.id.cv_xgjq, R.id.cv_sjjq, R.id.cv_ywsxzx, R.id.cv_study};
        String[] titles = {"易错题集", "新规技巧", "速记技巧", "英文缩写", "精简500题"};
        int[] pages = {1, 2, 3, 2, 1};
        for (int type = 3; type <= 7; type++) {
            page.findViewById(cards[type - 3]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(String.valueOf(type), intent.getStringExtra("questType"));
            // The dialog shown before building is kept so the next assert can prove the activity
            // opened a new loading dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertNotSame(before, loading);
            PDFView pdf = activity.findViewById(R.id.pd_view);
            // The set counts as loaded only once the PDF has pages and the loading dialog has
            // closed.
            waitFor(() -> pdf.getPageCount() > 0 && !loading.isShowing());
            assertEquals(pages[type - 3], pdf.getPageCount());
            assertTrue(screenText(activity).contains(titles[type - 3]));
        }
    }

    @Test
    public void aFailedListRequestClosesTheDialogAndSaysWhy() {
        String host = System.getProperty("xkkmtc.host");
        // Nothing is expected to listen on port 1 of the loopback address, so the list requests
        // fail.
        System.setProperty("xkkmtc.host", "http://127.0.0.1:1/");
        try {
            Application app = RuntimeEnvironment.getApplication();
            QuestionsActivity.start(app, "k4", "5");
            Robolectric.buildActivity(QuestionsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
            assertEquals("服务器连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());

            // Clearing toasts makes the next wait end only on a toast shown by
            // QuestionBankActivity.
            ShadowToast.reset();
            QuestionBankActivity.start(app, "k4", "5");
            Robolectric.buildActivity(QuestionBankActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("服务器连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores whatever host was set before, so later tests reach the shared server again.
            System.setProperty("xkkmtc.host", host);
        }
    }
}
