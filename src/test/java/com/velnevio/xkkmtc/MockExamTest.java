/*
 * Walks one mock exam end to end: the description screen starts DriveExamsActivity, leaving
 * through the exit dialog stores nothing, and a second run is timed, has one question collected,
 * one answered right and one wrong, and is handed in as a stored ExamsEntity. The intent each
 * screen records as started is used to build the next, so the result page and the re-exam page are
 * checked against that same stored row. startExam waits until ten questions are loaded, and
 * answerOne reaches a question through the answer-sheet dialog before tapping an option.
 */
package com.velnevio.xkkmtc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.db.DbHelper;
import com.leon.core.utils.DBUtils;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsDescribeActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsResult2Activity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The mock exam from its description to the stored result, the result page and the re-exam page. */
public class MockExamTest extends AppTest {

    @Test
    public void mockExamIsTimedHandedInStoredAndShown() {
        // Subject3Fragment's kcmn opens the description with questType "2"
        Intent describeIntent = new Intent(RuntimeEnvironment.getApplication(), ExamsDescribeActivity.class)
                .putExtra("examinationType", "k4").putExtra("questType", "2");
        // setup runs the activity up to resume, so go_exams_cv responds to the click right away.
        ExamsDescribeActivity describe = Robolectric.buildActivity(ExamsDescribeActivity.class, describeIntent).setup().get();
        describe.findViewById(R.id.go_exams_cv).performClick();
        // This one intent is reused for both exam runs below.
        Intent examIntent = shadowOf(describe).getNextStartedActivity();

        // leaving through the exit dialog stores nothing
        DriveExamsActivity left = startExam(examIntent);
        // Back asks to leave; confirming finishes the activity, and the empty exam table shows
        // nothing was saved.
        left.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm).performClick();
        assertTrue(left.isFinishing());
        assertTrue(DbHelper.getInstance().getExamsDbManager().loadAll().isEmpty());

        DriveExamsActivity exam = startExam(examIntent);
        TextView countdown = exam.findViewById(R.id.tv_countdown);
        assertEquals("倒计时45:00", countdown.getText().toString());
        // Advancing the main looper 61 seconds takes the countdown from 45:00 to 43:59; the stored
        // duration below reads 01:01 for the same time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("倒计时43:59", countdown.getText().toString());

        Banner<?, ?> banner = exam.findViewById(R.id.banner_view);
        // The question on the shown page when collect_layout is clicked is the one that must end
        // up collected.
        SubjectEntity first = (SubjectEntity) banner.getAdapter().getData(banner.getCurrentItem());
        exam.findViewById(R.id.collect_layout).performClick();
        assertTrue(DBUtils.getInstance().isCollect(first));

        // One right and one wrong leave 8 of the 10 unanswered, which both the hand-in message and
        // the result page report.
        answerOne(exam, true);
        answerOne(exam, false);

        // the answer sheet's 交卷, then the hand-in confirmation
        exam.findViewById(R.id.ll_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_hand).performClick();
        Dialog hand = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) hand.findViewById(R.id.dlg_message)).getText().toString().contains("答对 1 题，答错 1 题，未答 8 题"));
        hand.findViewById(R.id.dlg_confirm).performClick();

        List<ExamsEntity> exams = DbHelper.getInstance().getExamsDbManager().loadAll();
        assertEquals(1, exams.size());
        // One right answer gives a stored score of 2, and the row is marked not eligible.
        assertEquals(2, exams.get(0).getScore());
        assertFalse(exams.get(0).getIsEligible());
        assertEquals("k4", exams.get(0).getExaminationType());
        assertEquals("01:01", exams.get(0).getDuration());
        assertTrue(exam.isFinishing());

        ExamsResult2Activity result = Robolectric.buildActivity(ExamsResult2Activity.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        assertEquals("2", text(result, R.id.score_tv));
        assertEquals("很遗憾，成绩不合格", text(result, R.id.score_remark_tv));
        assertEquals("8", text(result, R.id.tv_not_answer));
        assertEquals("1", text(result, R.id.tv_wrong));
        assertEquals("01:01", text(result, R.id.duration_tv));
        assertEquals("0.0%", text(result, R.id.progress_tv));

        result.findViewById(R.id.re_exams_tv).performClick();
        ExamsActivity again = Robolectric.buildActivity(ExamsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // The re-exam page shows the stored results: score 2.0, 0/1 in tv_eligible for the single
        // exam that was not eligible, and one wrong question.
        assertEquals("2.0", text(again, R.id.tv_score));
        assertEquals("0/1", text(again, R.id.tv_eligible));
        assertEquals("1", text(again, R.id.tv_wrong));
    }

    /**
     * Builds the exam from the intent and waits until tv_total_num reads /10, so callers can index
     * the banner's ten questions at once.
     */
    private static DriveExamsActivity startExam(Intent intent) {
        DriveExamsActivity exam = Robolectric.buildActivity(DriveExamsActivity.class, intent).setup().get();
        TextView total = exam.findViewById(R.id.tv_total_num);
        waitFor(() -> "/10".contentEquals(total.getText()));
        return exam;
    }

    /** Jumps through the answer sheet to the first unanswered one-tap question and answers it. */
    private static void answerOne(DriveExamsActivity exam, boolean right) {
        Banner<?, ?> banner = exam.findViewById(R.id.banner_view);
        int pos = -1;
        // Scans the real items, not the banner's looped ones, for the first with no reply whose
        // type is not "3", the kind that a single tap does not answer; pos stays -1 if none is
        // found.
        for (int i = 0; i < banner.getRealCount() && pos < 0; i++) {
            SubjectEntity entity = (SubjectEntity) banner.getAdapter().getData(i);
            if (entity.getReply() == null && !"3".equals(entity.getType())) pos = i;
        }
        exam.findViewById(R.id.ll_end).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_grid);
        // Clicking the grid cell for pos jumps the banner there; idle lets the page change finish
        // before the current item is checked.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        idle();
        assertEquals(pos, banner.getCurrentItem());

        SubjectEntity entity = (SubjectEntity) banner.getAdapter().getData(pos);
        ViewPager2 pager = banner.getViewPager2();
        // The page view is read from ViewPager2's inner RecyclerView by adapter position, which
        // returns a holder only for a laid-out page, so the jump and idle must come first.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pos).itemView;
        RecyclerView options = page.findViewById(R.id.rv_item);
        for (int i = 0; i < options.getChildCount(); i++) {
            View item = options.getChildAt(i);
            String option = ((TextView) item.findViewById(R.id.tv_options)).getText().toString();
            // An option counts as right when its label appears in the answer string; with answer
            // A、C and right false, the first label not in it, B, is tapped.
            if (entity.getAnswer().contains(option) == right) {
                item.findViewById(R.id.ll_item).performClick();
                idle();
                // The tap must store the option label as the reply at once, before any confirm
                // step.
                assertEquals(option, entity.getReply());
                return;
            }
        }
        fail("no option to choose");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
