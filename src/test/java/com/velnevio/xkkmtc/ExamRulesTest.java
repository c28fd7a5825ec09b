/*
 * Checks the mock-exam rules. HandExamsDialog scores right answers per subject type and counts
 * unanswered and wrong ones. Utils formats the remaining time. CountDownTimerSupport ticks on the
 * main thread and stops cleanly. The result and overview screens compute pass rate and average
 * from exams stored through DbHelper. The last test points a second stub server at a generated
 * 150-question bank and checks that DriveExamsActivity counts both loaded pages.
 */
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
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsDescribeActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsResult2Activity;
import com.velnevio.xkkmtc.widget.dialog.HandExamsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the mock exam: the hand-in score, the time text and countdown, the pass rate from stored exams. */
public class ExamRulesTest extends AppTest {

    @Test
    public void handInScoresRightAnswersPerSubjectAndCountsUnansweredAndWrong() {
        // The description screen only serves as the context that shows dialogs and starts the
        // other screens.
        Activity host = host();
        // Two replies match their answers (A/A, B/B), one is wrong (C against D), and two are
        // unanswered (a null reply and an empty reply). That gives 2 right, 2 unanswered and 1
        // wrong.
        List<SubjectEntity> list = Arrays.asList(
                subject("A", "A"), subject("B", "B"), subject("C", "D"), subject("A", null), subject("B", ""));
        for (String type : new String[]{"k1", "k4"}) {
            int[] got = new int[3];
            // 2,699,000 ms is 44 min 59 s, hence "44:59". The same 2 right answers score 2 for k1
            // and 4 for k4 under the assertions below.
            new HandExamsDialog.Builder(host, list, 2_699_000L, type)
                    .setListener((dialog, score, unanswered, wrong) -> {
                        got[0] = score;
                        got[1] = unanswered;
                        got[2] = wrong;
                    }).show();
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message);
            assertTrue(message.getText().toString().startsWith("剩余时间 44:59"));
            // Confirming is what invokes the listener; before this click the got array is still
            // all zeros.
            ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm).performClick();
            assertEquals("k1".equals(type) ? 2 : 4, got[0]);
            assertEquals(2, got[1]);
            assertEquals(1, got[2]);
        }
    }

    @Test
    public void timeTextAndCountdownTicksOnMainUntilStopped() throws Exception {
        // 2,700,000 ms is 45 minutes and 61,000 ms is one minute one second. The 999 ms are below
        // a second and are dropped, giving "00:00".
        assertEquals("45:00", Utils.formatMinuteSecond(2_700_000L));
        assertEquals("01:01", Utils.formatMinuteSecond(61_000L));
        assertEquals("00:00", Utils.formatMinuteSecond(999L));

        List<Long> ticks = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        // A 3000 ms total with a 1000 ms interval gives ticks at 3000, 2000 and 1000, then finish.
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
        // The first tick arrives at once with 3000; one simulated second later comes 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(3000L, 2000L), ticks);
        // Stopping reports onCancel once, and no tick follows even after five more simulated
        // seconds.
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(3000L, 2000L), ticks);
        assertEquals(Arrays.asList("cancel"), ends);

        // Starting again runs the full duration from 3000 and ends with onFinish instead of a tick
        // at 0. The list keeps the earlier ticks.
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(3000L, 2000L, 3000L, 2000L, 1000L), ticks);
        assertEquals(Arrays.asList("cancel", "finish"), ends);
    }

    @Test
    public void passRateAndAverageComeFromStoredExamsOfTheSubject() {
        // The k1 scores 96, 80 and 70 average to 82.0, and only 96 reaches the pass mark of 90,
        // giving 1/3. The k4 exam is excluded from every k1 figure.
        storeExam("k1", 96);
        storeExam("k1", 80);
        storeExam("k1", 70);
        storeExam("k4", 100);

        // DriveExamsActivity's hand-in starts the result with (score, unanswered, wrong, ...)
        Activity host = host();
        // The passing score of 90 picks the passing remark. The rate shows one of three stored k1
        // passes as 33.33%, and the bar shows 33.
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

    @Test
    public void anExamOfSeveralPagesCountsEveryLoadedQuestion() throws Exception {
        // a bank of 150: the exam of question type 1 loads a full page of 100, then 50
        Path data = Files.createTempDirectory("bank");
        Files.createDirectories(data.resolve("questions"));
        StringBuilder bank = new StringBuilder("[");
        for (int i = 1; i <= 150; i++) {
            bank.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"question\":\"q").append(i)
                    .append("\",\"answer\":\"对\",\"explain\":\"\",\"pic\":\"\"}");
        }
        Files.write(data.resolve("questions/k1.json"), bank.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // setProperty returns the previous value, which is put back as soon as this server has
        // started.
        String dataDir = System.setProperty("stub.data", data.toString());
        // Port 0 lets the server take any free port.
        StubServer big = StubServer.start(0);
        System.setProperty("stub.data", dataDir);
        System.setProperty("xkkmtc.host", big.getBaseUrl());
        try {
            Intent exam = new Intent(RuntimeEnvironment.getApplication(), DriveExamsActivity.class)
                    .putExtra("examinationType", "k1").putExtra("questType", "1").putExtra("driveType", 3);
            TextView total = Robolectric.buildActivity(DriveExamsActivity.class, exam).setup().get().findViewById(R.id.tv_total_num);
            // "/150" appears only once the second page of 50 has been added to the first 100.
            waitFor(() -> "/150".equals(total.getText().toString()));
        } finally {
            // The host goes back to AppTest's shared server even if the wait fails.
            System.setProperty("xkkmtc.host", server.getBaseUrl());
            big.stop();
        }
    }

    private static Activity host() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamsDescribeActivity.class)
                .putExtra("examinationType", "k1").putExtra("questType", "2");
        return Robolectric.buildActivity(ExamsDescribeActivity.class, intent).setup().get();
    }

    /**
     * A null or empty reply stands for an unanswered question.
     */
    private static SubjectEntity subject(String answer, String reply) {
        SubjectEntity entity = new SubjectEntity();
        entity.setAnswer(answer);
        entity.setReply(reply);
        return entity;
    }

    /** Stored as DriveExamsActivity's hand-in stores a finished exam. */
    private static void storeExam(String type, int score) {
        ExamsEntity entity = new ExamsEntity();
        entity.setDate(Utils.getCurDate());
        entity.setScore(score);
        // A pass means a score of at least 90, matching the rate expected above.
        entity.setIsEligible(score >= 90);
        entity.setExaminationType(type);
        entity.setDuration("30:00");
        DbHelper.getInstance().getExamsDbManager().insert(entity);
    }
}
