/*
 * Follows a practice round from the 科目一 page of MainActivity through QuestionPracticeActivity into
 * DriveExamsActivity in mode 1. It answers three of the twelve server questions, by one tap, after
 * an answer-sheet jump and by a confirmed multiple choice. It then checks the counts handed to
 * TrainResultActivity and those the practice page recomputes from the stored rows. Each screen is
 * built from the intent the previous one recorded as started. The page and jump helpers, and
 * option through page, first idle the main looper for 400 ms so pending page moves and layout have
 * run before a view is looked up.
 */
package com.velnevio.xkkmtc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.db.DbHelper;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionPracticeActivity;
import com.velnevio.xkkmtc.ui.activity.TrainResultActivity;
import com.velnevio.xkkmtc.ui.adapter.ExerciseExamsAdapter;
import com.velnevio.xkkmtc.ui.fragment.BeiKaoFragment;
import com.velnevio.xkkmtc.ui.fragment.Subject3Fragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 题库练习 → QuestionPracticeActivity → DriveExamsActivity mode 1 (server questions, the
 * three question kinds, the answer sheet) → back to TrainResultActivity; the answers stay stored.
 */
public class PracticeTest extends AppTest {

    @Test
    public void practiceRoundAnswersJumpsStoresAndReports() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first top-level fragment is BeiKaoFragment; among its child fragments the
        // Subject3Fragment whose examinationType argument is k1 is picked.
        BeiKaoFragment beiKao = (BeiKaoFragment) main.getSupportFragmentManager().getFragments().get(0);
        Fragment k1 = beiKao.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Subject3Fragment && "k1".equals(f.getArguments().getString("examinationType")))
                .findFirst().get();
        // The wait ends once tv_sxlx shows 0/12, the same 12 that the practice intent carries as
        // totalNum.
        waitFor(() -> "0/12".equals(((TextView) k1.getView().findViewById(R.id.tv_sxlx)).getText().toString()));
        k1.getView().findViewById(R.id.tklx_layout).performClick();
        Intent toPractice = shadowOf(main).getNextStartedActivity();
        assertEquals("12", toPractice.getStringExtra("totalNum"));

        ActivityController<QuestionPracticeActivity> practiceController =
                Robolectric.buildActivity(QuestionPracticeActivity.class, toPractice).setup();
        QuestionPracticeActivity practice = practiceController.get();
        assertEquals("0", text(practice, R.id.tv_completed));
        practice.findViewById(R.id.go_practice_cv).performClick();
        Intent toExams = shadowOf(practice).getNextStartedActivity();
        // driveType 1 selects DriveExamsActivity's practice mode.
        assertEquals(1, toExams.getIntExtra("driveType", 0));

        DriveExamsActivity exams = Robolectric.buildActivity(DriveExamsActivity.class, toExams).setup().get();
        waitFor(() -> "/12".equals(text(exams, R.id.tv_total_num)));

        // 101 true/false (对 = A): one tap answers it, right
        option(exams, 0, 0);
        // tv_right_num reaches 1 right after the tap, since this kind needs no confirm.
        assertEquals("1", text(exams, R.id.tv_right_num));

        // the answer sheet jumps to 105 (single choice, B): A is wrong
        jump(exams, 4);
        // Grid position 4 is the fifth question, so positions are zero-based and the shown number
        // one-based.
        assertEquals("5", text(exams, R.id.tv_current_num));
        option(exams, 4, 0);
        assertEquals("1", text(exams, R.id.tv_wrong_num));

        // 111 multiple choice (A and C): an empty confirm is refused, then A + C confirmed is right
        jump(exams, 10);
        // Confirming with nothing chosen only shows a toast; the table still holds just the two
        // earlier answers.
        page(exams, 10).findViewById(R.id.tv_sure).performClick();
        assertEquals("您尚未作答哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, DbHelper.getInstance().getSubjectDbManager().loadAll().size());
        option(exams, 10, 0);
        // Options 0 and 2 are A and C; choosing them alone changes no count until tv_sure
        // confirms.
        option(exams, 10, 2);
        page(exams, 10).findViewById(R.id.tv_sure).performClick();
        assertEquals("2", text(exams, R.id.tv_right_num));
        assertEquals("1", text(exams, R.id.tv_wrong_num));
        // the second-to-last question answered, the page moves on to the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After position 10 is answered the page moves on by itself; 400 ms of looper time lets
        // that move finish at position 11, shown as 12.
        assertEquals("12", text(exams, R.id.tv_current_num));

        // back: this round's counts go to the result screen
        exams.findViewById(R.id.rl_back).performClick();
        // rl_back leaves for TrainResultActivity with this round's counts.
        Intent toResult = shadowOf(exams).getNextStartedActivity();
        assertEquals(TrainResultActivity.class.getName(), toResult.getComponent().getClassName());
        TrainResultActivity result = Robolectric.buildActivity(TrainResultActivity.class, toResult).setup().get();
        assertEquals("3", text(result, R.id.tv_answer_num));
        // Three answered with two right: 2/3 becomes 66.67 under the DoubleUtils rounding checked
        // in PracticeRulesTest.
        assertEquals("66.67%", text(result, R.id.tv_accuracy));

        // the practice page recounts from the stored answers on return
        practiceController.pause().resume();
        assertEquals("3", text(practice, R.id.tv_completed));
        assertEquals("1", text(practice, R.id.tv_wrong));
        assertEquals("66.67", text(practice, R.id.tv_correct));
        // 3 of 12 answered gives 25.0% progress, and the correct rate is again 2 of 3.
        assertEquals("25.0%", text(practice, R.id.progress_tv));

        // opened again: the stored answers and counts come back
        practice.findViewById(R.id.go_practice_cv).performClick();
        Intent again = shadowOf(practice).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("currentSelectedPos", -1));
        DriveExamsActivity reopened = Robolectric.buildActivity(DriveExamsActivity.class, again).setup().get();
        waitFor(() -> "/12".equals(text(reopened, R.id.tv_total_num)));
        // These counts come from the stored rows, not from the screen that was left.
        assertEquals("2", text(reopened, R.id.tv_right_num));
        assertEquals("1", text(reopened, R.id.tv_wrong_num));
        ExerciseExamsAdapter adapter = (ExerciseExamsAdapter) ((Banner<?, ?>) reopened.findViewById(R.id.banner_view)).getAdapter();
        SubjectEntity multi = adapter.getData(10);
        assertEquals("A、C", multi.getReply());
        // The stored multiple-choice reply and C's chosen and replied flags are restored into the
        // adapter's data.
        assertTrue(multi.getOptionEntity().get(2).isChoiced() && multi.getOptionEntity().get(2).isReplyed());
        assertEquals("A", adapter.getData(0).getReply());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown page of question pos, after pending moves and layout have run. */
    private static View page(DriveExamsActivity activity, int pos) {
        // findViewHolderForAdapterPosition gives no holder for a page not laid out, so the looper
        // runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Banner<?, ?> banner = activity.findViewById(R.id.banner_view);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Taps the option row at index on the page for pos; in this data index 0 is A and 2 is C.
     */
    private static void option(DriveExamsActivity activity, int pos, int index) {
        RecyclerView options = page(activity, pos).findViewById(R.id.rv_item);
        options.getChildAt(index).findViewById(R.id.ll_item).performClick();
    }

    /**
     * Opens the answer sheet and clicks the grid cell for pos; the sheet must close on that click.
     */
    private static void jump(DriveExamsActivity activity, int pos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(R.id.ll_end).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.dlg_grid);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        assertFalse(sheet.isShowing());
    }
}
