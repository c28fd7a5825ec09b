/*
 * Seeds four answer rows and opens ExamsActivity for k1, follows its wrong-question button into
 * DriveExamsActivity, then removes questions one at a time through a confirm dialog. The checks
 * read both the screen, through screenText and the total counter, and the stored rows, so each
 * removal must clear the shown question's flag in the database, not only drop it from the list.
 */
package com.velnevio.xkkmtc;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.db.DbHelper;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wrong-question book lists the stored wrong questions; removing one clears its flag. */
public class WrongBookTest extends AppTest {

    @Test
    public void wrongBookListsWrongQuestionsAndRemovesOne() {
        // Only 101 and 105 are both k1 and flagged wrong, so the book opens with 2; 102 is right
        // and 401 belongs to k4.
        store(101, "k1", "B", true);
        store(102, "k1", "B", false);
        store(105, "k1", "A", true);
        store(401, "k4", "B", true);

        // ExamsActivity's go-wrong opens DriveExamsActivity in wrong-question mode
        Intent exams = new Intent(RuntimeEnvironment.getApplication(), ExamsActivity.class)
                .putExtra("examinationType", "k1").putExtra("questType", "2");
        ExamsActivity examsActivity = Robolectric.buildActivity(ExamsActivity.class, exams).setup().get();
        examsActivity.findViewById(R.id.tv_go_wrong).performClick();
        Intent wrong = shadowOf(examsActivity).getNextStartedActivity();
        assertEquals(2, wrong.getIntExtra("driveType", 0));

        DriveExamsActivity book = Robolectric.buildActivity(DriveExamsActivity.class, wrong).setup().get();
        idle();
        TextView total = book.findViewById(R.id.tv_total_num);
        assertEquals("/2", total.getText().toString());
        assertTrue(screenText(book).contains("question 101"));

        // The remove button only asks; nothing changes until the dialog's confirm is clicked.
        book.findViewById(R.id.rl_jj_sc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_confirm).performClick();
        idle();

        assertEquals("/1", total.getText().toString());
        assertFalse(dialog.isShowing());
        List<SubjectEntity> rows = DbHelper.getInstance().getSubjectDbManager().loadAll();
        // Still four rows: removal clears the flag instead of deleting the row. The indexes assume
        // loadAll returns rows in insertion order, so 0 is 101, 2 is 105 and 3 is 401.
        assertEquals(4, rows.size());
        assertFalse(rows.get(0).getIsWrongSubject());
        assertTrue(rows.get(2).getIsWrongSubject());
        assertTrue(rows.get(3).getIsWrongSubject());
        // With 101 gone, 105 is the question on screen.
        assertTrue(screenText(book).contains("question 105"));
        assertFalse(screenText(book).contains("question 101"));

        // removing the last one empties the book
        book.findViewById(R.id.rl_jj_sc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm).performClick();
        idle();
        assertEquals("/0", total.getText().toString());
        assertFalse(screenText(book).contains("question 105"));
        assertEquals("the empty book leaves no remove button to tap", 0, book.findViewById(R.id.rl_jj_sc).getWidth());
    }

    /**
     * Builds a true/false question (type "1") whose answer is A when flagged wrong and B
     * otherwise; for example store(101, "k1", "B", true) gives answer A, reply B, option A passed
     * "A" as its answer letter and option B passed true for matching the reply.
     */
    private static void store(long titleCode, String type, String reply, boolean wrong) {
        SubjectEntity entity = new SubjectEntity();
        entity.setTitleCode(titleCode);
        entity.setExaminationType(type);
        entity.setSubjectMatter("question " + titleCode);
        entity.setType("1");
        entity.setAnswer(wrong ? "A" : "B");
        entity.setOptionContent("A、正确，B、错误");
        entity.setReply(reply);
        entity.setIsWrongSubject(wrong);
        // The option list reads getAnswer, so it has to come after setAnswer.
        entity.setOptionEntity(Arrays.asList(
                new OptionEntity("A", "正确", "A".equals(reply), entity.getAnswer().equals("A") ? "A" : "", true),
                new OptionEntity("B", "错误", "B".equals(reply), entity.getAnswer().equals("B") ? "B" : "", true)));
        DbHelper.getInstance().getSubjectDbManager().insert(entity);
    }
}
