/*
 * Walks the collection flow end to end. It collects two k1 questions from the mock exam, opens the
 * 收藏 entry on the 我的 tab, and checks the counts in the subject menu. It then opens the k1
 * collection and checks the answer sheet and its 1000 ms repeat-tap guard. Finally it uncollects
 * both questions down to the empty state and leaves by the back control. All state passes through
 * the database, so the later counts depend on the exam steps at the start.
 */
package com.velnevio.xkkmtc;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.xkkmtc.ui.activity.CollectionActivity;
import com.velnevio.xkkmtc.ui.activity.CollectionSelectActivity;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.fragment.UsFragment;
import com.velnevio.xkkmtc.widget.tablayout.DslTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 收藏 → the subject menu → the collected questions of that subject, uncollecting, the empty state, the answer sheet. */
public class CollectionTest extends AppTest {

    @Test
    public void collectedQuestionsAreListedPerSubjectAndUncollectingReloads() {
        // Two k1 questions collected through the mock exam's collect toggle
        Application app = RuntimeEnvironment.getApplication();
        DriveExamsActivity.start(app, "k1", "2", 3, 0);
        DriveExamsActivity exam = Robolectric.buildActivity(DriveExamsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView examTotal = exam.findViewById(R.id.tv_total_num);
        // Waits until the exam shows its 12 questions from the server, so the collect tap has a
        // question to act on.
        waitFor(() -> "/12".contentEquals(examTotal.getText()));
        // Collects the first question.
        exam.findViewById(R.id.collect_layout).performClick();
        idle();
        exam.findViewById(R.id.ll_end).performClick();
        GridView examSheet = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_grid);
        // getView builds the view for position 1 because performItemClick needs one; this jumps
        // the exam to the second question.
        examSheet.performItemClick(examSheet.getAdapter().getView(1, null, examSheet), 1, 1);
        idle();
        // Collects the second question, giving two in k1.
        exam.findViewById(R.id.collect_layout).performClick();
        idle();

        // 我的 → 收藏
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DslTabLayout) main.findViewById(R.id.tab_main)).getChildAt(3).performClick();
        idle();
        Fragment us = null;
        // Finds UsFragment among the added fragments; if the tab click had not added it, the next
        // line would fail on null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UsFragment) us = f;
        us.getView().findViewById(R.id.sc_layout).performClick();
        Intent selectIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionSelectActivity.class.getName(), selectIntent.getComponent().getClassName());
        CollectionSelectActivity select = Robolectric.buildActivity(CollectionSelectActivity.class, selectIntent).setup().get();
        idle();
        RecyclerView menu = select.findViewById(R.id.rv_subject_menu);
        // Row 0 counts both k1 questions; row 1 has none.
        assertEquals("已收藏2题", remark(menu, 0));
        assertEquals("已收藏0题", remark(menu, 1));
        menu.getChildAt(0).findViewById(R.id.btn_tv).performClick();

        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        idle();
        TextView total = collection.findViewById(R.id.tv_total_num);
        View empty = collection.findViewById(R.id.empty_layout);
        assertEquals("/2", total.getText().toString());
        // Expected INVISIBLE, not GONE, while the list has items.
        assertEquals(View.INVISIBLE, empty.getVisibility());

        // the answer sheet holds the collected questions; a quick second tap on it is dropped
        collection.findViewById(R.id.ll_end).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's grid has one cell per collected question.
        assertEquals(2, ((GridView) sheet.findViewById(R.id.dlg_grid)).getAdapter().getCount());
        collection.findViewById(R.id.ll_end).performClick();
        // A second tap inside the window opens no new dialog and shows the toast instead.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        assertEquals("点的太快啦", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.dlg_close).performClick();
        // once the window (1000 ms) has passed, the same control answers again
        sleep(1100);
        // 1100 ms is past the 1000 ms window, so this tap opens a fresh dialog.
        collection.findViewById(R.id.ll_end).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != sheet && again.isShowing());
        again.findViewById(R.id.dlg_close).performClick();

        // uncollecting reloads the list, down to the empty state
        collection.findViewById(R.id.collect_iv).performClick();
        idle();
        // Uncollecting the shown question reloads the list, and the total drops from 2 to 1.
        assertEquals("/1", total.getText().toString());
        collection.findViewById(R.id.collect_iv).performClick();
        idle();
        // The second uncollect empties the list, so the empty view is shown.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // another control within the same window still goes through
        collection.findViewById(R.id.rl_back).performClick();
        assertTrue(collection.isFinishing());
    }

    private static void sleep(long ms) {
        try {
            // A real sleep, because the test depends on actual time passing beyond the guard's
            // window.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turns the checked exception into an unchecked one, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static String remark(RecyclerView menu, int row) {
        // getChildAt counts laid-out children, so row equals child index only while the list is
        // not scrolled.
        return ((TextView) menu.getChildAt(row).findViewById(R.id.remark_tv)).getText().toString();
    }
}
