/*
 * Checks three rules practice depends on without driving the practice flow: how DoubleUtils rounds
 * rates, how the subject table stores a question answered again, and how DriveExamsActivity copes
 * with a page holding no list and with a screen closed before its page arrives. The storage test
 * inserts rows built by answered, all for question 111 with three options, and reads them back.
 * The load test swaps in a late server and restores the host property in its finally block.
 */
package com.velnevio.xkkmtc;

import android.content.Intent;
import android.widget.TextView;

import com.db.DbHelper;
import com.db.DbManager;
import com.sun.net.httpserver.HttpServer;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.helper.DoubleUtils;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules practice rests on: the rate arithmetic, the stored answer rows, the page loads. */
public class PracticeRulesTest extends AppTest {

    @Test
    public void ratesDivideAndRoundHalfUpToScale() {
        assertEquals(0.75, DoubleUtils.divide(3.0, 4.0), 0);
        // A rate is divide, then mul by 100 at scale 2: 3/4 = 0.75 gives 75.0.
        assertEquals(75.0, DoubleUtils.mul(DoubleUtils.divide(3.0, 4.0), 100.0, 2), 0);
        // 2/3 keeps 10 decimals, so the rate rounds to 66.67, not 66.66
        assertEquals(0.6666666667, DoubleUtils.divide(2.0, 3.0), 0);
        assertEquals(66.67, DoubleUtils.mul(DoubleUtils.divide(2.0, 3.0), 100.0, 2), 0);
        // 1/12 gives 0.0833333333, times 100 is 8.33333333, rounding to 8.33; 0.12345 times 100 is
        // 12.345, which half-up rounding makes 12.35.
        assertEquals(8.33, DoubleUtils.mul(DoubleUtils.divide(1.0, 12.0), 100.0, 2), 0);
        assertEquals(12.35, DoubleUtils.mul(0.12345, 100.0, 2), 0);
        // A zero numerator gives a rate of 0.0.
        assertEquals(0.0, DoubleUtils.mul(DoubleUtils.divide(0.0, 10.0), 100.0, 2), 0);
    }

    @Test
    public void reAnsweringReplacesTheRowAndKeepsItsOptions() {
        DbManager<SubjectEntity> subjects = DbHelper.getInstance().getSubjectDbManager();
        // These two rows share the title code but differ in examination type, so both are kept as
        // separate rows.
        subjects.insert(answered(111, "k1", "A", true, false));
        subjects.insert(answered(111, "k4", "A、C", false, true));
        // the question answered again on a fresh screen (no row key yet): same row, new reply
        long again = subjects.insert(answered(111, "k1", "A、C", false, true));

        // Re-inserting with the same title code and type replaces the k1 row: the count stays 2
        // and the returned id is that row's; the test relies on loadAll listing the k1 row first.
        List<SubjectEntity> rows = subjects.loadAll();
        assertEquals(2, rows.size());
        SubjectEntity k1 = rows.get(0);
        assertEquals(again, (long) k1.getId());
        assertEquals("k1", k1.getExaminationType());
        assertEquals("A、C", k1.getReply());
        assertFalse(k1.getIsWrongSubject());
        assertEquals("多选", k1.getSubjectMatter());
        List<OptionEntity> options = k1.getOptionEntity();
        assertEquals(3, options.size());
        assertEquals("C", options.get(2).getOption());
        assertEquals("C", options.get(2).getAnswer());
        // Option B's answer is the empty string set by answered, and C's chosen flag is the
        // cChosen of the latest insert.
        assertEquals("", options.get(1).getAnswer());
        assertTrue(options.get(2).isChoiced() && options.get(2).isReplyed());
        assertFalse(options.get(1).isChoiced());
        assertEquals("k4", rows.get(1).getExaminationType());
    }

    @Test
    public void aPageWithoutAListOrAnsweringAClosedScreenEndsTheLoadQuietly() throws Exception {
        // a server that answers each page late, with no list in it
        HttpServer noList = lateServer("{\"status\":0,\"msg\":\"ok\",\"result\":{}}");
        try {
            Intent practice = new Intent(RuntimeEnvironment.getApplication(), DriveExamsActivity.class)
                    .putExtra("examinationType", "k1").putExtra("questType", "1").putExtra("driveType", 1);
            // an empty round
            DriveExamsActivity empty = Robolectric.buildActivity(DriveExamsActivity.class, practice).setup().get();
            TextView total = empty.findViewById(R.id.tv_total_num);
            // A total of /0 shows the empty page ended the load rather than leaving it waiting.
            waitFor(() -> "/0".equals(total.getText().toString()));

            // closed before the page comes: it is dropped
            Robolectric.buildActivity(DriveExamsActivity.class, practice).setup().pause().stop().destroy();
            // Runs the main looper every 20 ms for 1.5 seconds so the late reply reaches the
            // closed screen; the test fails if anything throws meanwhile.
            for (long end = System.currentTimeMillis() + 1_500; System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        } finally {
            System.setProperty("xkkmtc.host", server.getBaseUrl());
            noList.stop(0);
        }
    }

    /**
     * Builds a multiple-choice row for titleCode with answer A、C and options A, B and C; the third
     * constructor argument is the chosen flag read by isChoiced, true for A, false for B and
     * cChosen for C.
     */
    private static SubjectEntity answered(long titleCode, String type, String reply, boolean wrong, boolean cChosen) {
        SubjectEntity entity = new SubjectEntity();
        entity.setTitleCode(titleCode);
        entity.setExaminationType(type);
        entity.setSubjectMatter("多选");
        entity.setType("3");
        entity.setAnswer("A、C");
        entity.setReply(reply);
        entity.setIsWrongSubject(wrong);
        entity.setOptionEntity(Arrays.asList(
                new OptionEntity("A", "a", true, "A", true),
                new OptionEntity("B", "b", false, "", true),
                new OptionEntity("C", "c", cChosen, "C", true)));
        return entity;
    }
}
