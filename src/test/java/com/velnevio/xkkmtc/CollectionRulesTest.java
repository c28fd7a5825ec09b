/*
 * Checks DBUtils collection. collect toggles a question in or out, keyed by title code together
 * with examination type, and isCollect reflects the current state. collectList returns one
 * subject's collected questions in the order they were collected, keeping the question content but
 * clearing reply and wrong flag. entity() gives every question answer A and a true/false option
 * text so stored fields can be compared.
 */
package com.velnevio.xkkmtc;

import com.leon.core.utils.DBUtils;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DBUtils' collection rules: a toggle keyed on question and subject, lists per subject in collecting order, no answer state kept. */
public class CollectionRulesTest extends AppTest {

    @Test
    public void collectTogglesPerQuestionAndSubjectAndDropsTheAnswerState() {
        DBUtils db = DBUtils.getInstance();
        SubjectEntity answered = entity(105, "k1");
        answered.setReply("B");
        answered.setIsWrongSubject(true);
        SubjectEntity other = entity(101, "k1");
        // Same title code 105 but subject k4, a different key, so it must not count as collected.
        SubjectEntity sameCodeInK4 = entity(105, "k4");

        db.collect(answered);
        db.collect(other);
        assertTrue(db.isCollect(answered));
        assertFalse(db.isCollect(sameCodeInK4));

        List<SubjectEntity> k1 = db.collectList("k1");
        assertEquals(2, k1.size());
        // 105 was collected before 101, so the list follows collecting order, not code order.
        assertEquals(105, k1.get(0).getTitleCode());
        assertEquals(101, k1.get(1).getTitleCode());
        assertEquals("A", k1.get(0).getAnswer());
        assertEquals("A、正确，B、错误", k1.get(0).getOptionContent());
        // answered had reply B and the wrong flag set; the stored copy has a null reply and false.
        assertNull(k1.get(0).getReply());
        assertFalse(k1.get(0).getIsWrongSubject());
        assertTrue(db.collectList("k4").isEmpty());

        // A second collect of the same question removes it, leaving only 101.
        db.collect(answered);
        assertFalse(db.isCollect(answered));
        assertEquals(1, db.collectList("k1").size());
    }

    private static SubjectEntity entity(long titleCode, String type) {
        SubjectEntity entity = new SubjectEntity();
        entity.setTitleCode(titleCode);
        entity.setExaminationType(type);
        entity.setAnswer("A");
        entity.setType("1");
        entity.setOptionContent("A、正确，B、错误");
        return entity;
    }
}
