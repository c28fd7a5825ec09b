package com.velnevio.xkkmtc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.db.DbHelper;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.helper.Utils;
import com.velnevio.xkkmtc.helper.countdown.CountDownTimerSupport;
import com.velnevio.xkkmtc.helper.countdown.OnCountDownTimerListener;
import com.velnevio.xkkmtc.ui.activity.ExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsDescribeActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsResult2Activity;
import com.velnevio.xkkmtc.widget.dialog.HandExamsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the mock exam: the hand-in score, the time text and countdown, the pass rate from stored exams. */
public class ExamRulesTest extends AppTest {

    @Test
    public void handInScoresRightAnswersPerSubjectAndCountsUnansweredAndWrong() {
        Activity host = host();
        List<SubjectEntity> list = Arrays.asList(
                subject("A", "A"), subject("B", "B"), subject("C", "D"), subject("A", null), subject("B", ""));
        for (String type : new String[]{"k1", "k4"}) {
            int[] got = new int[3];
            new HandExamsDialog.Builder(host, list, 2_699_000L, type)
                    .setListener((dialog, score, unanswered, wrong) -> {
                        got[0] = score;
                        got[1] = unanswered;
                        got[2] = wrong;
                    }).show();
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message);
            assertTrue(message.getText().toString().startsWith("剩余时间 44:59"));
            ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm).performClick();
            assertEquals("k1".equals(type) ? 2 : 4, got[0]);
            assertEquals(2, got[1]);
            assertEquals(1, got[2]);
        }
    }

    @Test
    public void timeTextAndCountdownTicksOnMainUntilStopped() throws Exception {
        assertEquals("45:00", Utils.formatTimeHourMinute(2_700_000L));
        assertEquals("01:01", Utils.formatTimeHourMinute(61_000L));
        assertEquals("00:00", Utils.formatTimeHourMinute(999L));

        List<Long> ticks = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        CountDownTimerSupport timer = new CountDownTimerSupport(3000L, 1000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onCancel() {
                ends.add("cancel");
            }

            @Override
            public void onFinish() {
                ends.add("finish");
            }
        });
        // started off the main thread, it still ticks on main
        Thread starter = new Thread(timer::start);
        starter.start();
        starter.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(3000L, 2000L), ticks);
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(3000L, 2000L), ticks);
        assertEquals(Arrays.asList("cancel"), ends);

        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(3000L, 2000L, 3000L, 2000L, 1000L), ticks);
        assertEquals(Arrays.asList("cancel", "finish"), ends);
    }

    @Test
    public void passRateAndAverageComeFromStoredExamsOfTheSubject() {
        storeExam("k1", 96);
        storeExam("k1", 80);
        storeExam("k1", 70);
        storeExam("k4", 100);

        // DriveExamsActivity's hand-in starts the result with (score, unanswered, wrong, ...)
        Activity host = host();
        ExamsResult2Activity.start(host, 90, 0, 10, "k1", "2", "30:00");
        ExamsResult2Activity result = Robolectric.buildActivity(ExamsResult2Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("恭喜您，成绩合格！", ((TextView) result.findViewById(R.id.score_remark_tv)).getText().toString());
        assertEquals("33.33%", ((TextView) result.findViewById(R.id.progress_tv)).getText().toString());
        assertEquals(33, ((ProgressBar) result.findViewById(R.id.progress_bar)).getProgress());

        ExamsActivity.start(host, "k1", "2");
        ExamsActivity exams = Robolectric.buildActivity(ExamsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("82.0", ((TextView) exams.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("1/3", ((TextView) exams.findViewById(R.id.tv_eligible)).getText().toString());
    }

    private static Activity host() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamsDescribeActivity.class)
                .putExtra("examinationType", "k1").putExtra("questType", "2");
        return Robolectric.buildActivity(ExamsDescribeActivity.class, intent).setup().get();
    }

    private static SubjectEntity subject(String answer, String reply) {
        SubjectEntity entity = new SubjectEntity();
        entity.setAnswer(answer);
        entity.setReply(reply);
        return entity;
    }

    /** Stored as DriveExamsActivity's hand-in stores a finished exam. */
    private static void storeExam(String type, int score) {
        ExamsEntity entity = new ExamsEntity();
        entity.setDate(Utils.getCurData());
        entity.setScore(score);
        entity.setIsEligible(score >= 90);
        entity.setExaminationType(type);
        entity.setDuration("30:00");
        DbHelper.getInstance().getExamsDbManager().insert(entity);
    }
}
