/*
 * Checks TrainActivity against answers stored in the database beforehand. The first test reaches
 * it the way the app does, through the 科目一 subject page, then checks the counts it derives and the
 * intents its three buttons start. The second builds it from a hand-made intent and checks that a
 * second tap on start right after the first is refused with a toast, while a different button
 * still starts its screen.
 */
package com.velnevio.xkkmtc;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionsActivity;
import com.velnevio.xkkmtc.ui.activity.TrainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** TrainActivity, opened from the 科目一 tab: its counts from stored answers, its three ways on, and its click debounce. */
public class TrainTest extends AppTest {

    @Test
    public void trainShowsStoredCountsAndOpensPracticeWrongAndSet7() {
        // Four k1 answers with one wrong, plus a wrong k4 answer that must not count toward k1.
        storeAnswer(101, "k1", false);
        storeAnswer(102, "k1", true);
        storeAnswer(103, "k1", false);
        storeAnswer(104, "k1", false);
        storeAnswer(401, "k4", true);

        // from the 科目一 tab's 顺序练习, once the bank has been counted (done/total)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment subject = MainScreenTest.subjectPage(main, "k1");
        // 4 is the number of stored k1 answers; 12 is the k1 total counted on the stub server and
        // passed on as totalNum.
        waitFor(() -> MainScreenTest.text(subject, R.id.tv_sxlx).equals("4/12"));
        subject.getView().findViewById(R.id.rl_sxlx).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("12", intent.getStringExtra("totalNum"));
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class, intent).setup().get();

        // Worked numbers: 4 done, 1 wrong, so the correct rate is (4 − 1) / 4 × 100 = 75.0; the k4
        // row changes none of them.
        assertEquals("4", text(train, R.id.tv_completed));
        assertEquals("1", text(train, R.id.tv_wrong));
        assertEquals("75.0", text(train, R.id.tv_correct));

        // start practice: mode 1 at the last stored question of this subject
        train.findViewById(R.id.tv_go_start).performClick();
        Intent practice = shadowOf(train).getNextStartedActivity();
        assertEquals(DriveExamsActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(1, practice.getIntExtra("driveType", 0));
        // 3 is the zero-based position of the fourth stored k1 answer, the last one stored for
        // this subject.
        assertEquals(3, practice.getIntExtra("currentSelectedPos", -1));
        assertEquals("k1", practice.getStringExtra("examinationType"));

        train.findViewById(R.id.tv_go_wrong).performClick();
        assertEquals(2, shadowOf(train).getNextStartedActivity().getIntExtra("driveType", 0));

        train.findViewById(R.id.ti_sheng_tv).performClick();
        Intent set = shadowOf(train).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("7", set.getStringExtra("questType"));
        assertEquals("k1", set.getStringExtra("examinationType"));
    }

    @Test
    public void aQuickDoubleTapOnStartOpensOnePracticeAndAnotherControlStillAnswers() {
        // The extras match what the subject page passes on, so no answers need storing for this
        // test.
        Intent intent = new Intent().putExtra("examinationType", "k1").putExtra("questType", "1").putExtra("totalNum", "12");
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class, intent).setup().get();

        train.findViewById(R.id.tv_go_start).performClick();
        // The second tap follows at once, inside the debounce window the first tap opened.
        train.findViewById(R.id.tv_go_start).performClick();
        assertEquals(1, shadowOf(train).getNextStartedActivity().getIntExtra("driveType", 0));
        // Null shows that the second tap started no activity at all.
        assertNull(shadowOf(train).getNextStartedActivity());
        assertEquals("点的太快啦", ShadowToast.getTextOfLatestToast());

        // The debounce does not block a different control.
        train.findViewById(R.id.tv_go_wrong).performClick();
        assertEquals(2, shadowOf(train).getNextStartedActivity().getIntExtra("driveType", 0));
    }

    private static String text(TrainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
