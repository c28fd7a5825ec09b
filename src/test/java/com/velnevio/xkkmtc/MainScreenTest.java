package com.velnevio.xkkmtc;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.FragmentPagerAdapter;
import com.db.DbHelper;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.ui.activity.ExamsActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.fragment.BeiKaoFragment;
import com.velnevio.xkkmtc.ui.fragment.Subject3Fragment;
import com.velnevio.xkkmtc.ui.fragment.SubjectFragment;
import com.velnevio.xkkmtc.widget.tablayout.DslTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The five tabs, 备考's k1/k4 pages and the 科目一 / 科目四 subject pages with practice progress and pass rate. */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsAndSubjectPagesShowProgressAndPassRate() {
        for (long code : new long[]{101, 102, 105}) storeAnswer(code, "k1", false);
        exam("k1", 95, true);
        exam("k1", 80, false);
        exam("k1", 92, true);
        exam("k4", 70, false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // 备考: one page per subject; done/total once the bank has been counted on the server
        Fragment k1 = page(main, "k1");
        Fragment k4 = page(main, "k4");
        waitFor(() -> text(k1, R.id.tv_sxlx).equals("3/12") && text(k4, R.id.tv_sxlx).equals("0/10"));
        assertEquals("通过率66.67%", text(k1, R.id.tv_mlks));
        assertEquals("通过率0.0%", text(k4, R.id.tv_mlks));

        // the inner tabs switch subjects, the bottom tabs switch pages
        BeiKaoFragment beiKao = (BeiKaoFragment) main.getSupportFragmentManager().getFragments().get(0);
        DslTabLayout inner = beiKao.getView().findViewById(R.id.tab_layout_inside);
        assertEquals("科目四", ((TextView) inner.getChildAt(1)).getText().toString());
        inner.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) beiKao.getView().findViewById(R.id.view_pager)).getCurrentItem());

        // the bottom tabs: 备考 / 科目一 / 科目四 / 我的 / 关于; 科目一 is the k1 subject home page
        DslTabLayout tabs = main.findViewById(R.id.tab_main);
        ViewPager pager = main.findViewById(R.id.vp_main);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) titles.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        assertEquals("备考 科目一 科目四 我的 关于 ", titles.toString());
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        Fragment subject = subjectPage(main, "k1");
        assertSame(subject, ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(1));
        waitFor(() -> text(subject, R.id.tv_sxlx).equals("3/12"));
        assertEquals("通过率66.67%", text(subject, R.id.tv_mlks));
        waitFor(() -> text(subjectPage(main, "k4"), R.id.tv_sxlx).equals("0/10"));

        // 模拟考试 on the subject page opens the exam overview of that subject
        subject.getView().findViewById(R.id.rl_mlks).performClick();
        Intent exams = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamsActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals("k1", exams.getStringExtra("examinationType"));
        assertEquals("2", exams.getStringExtra("questType"));

        tabs.getChildAt(4).performClick();
        idle();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void aCountArrivingAfterTheMainScreenClosedIsIgnored() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment subject = subjectPage(controller.get(), "k1");
        waitFor(() -> text(subject, R.id.tv_sxlx).equals("0/12"));
        // away for a moment and back (the count is asked for again), then back at once
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        assertNull(subject.getView());
        // the count answers now; its callback must not touch the unbound views
        for (long end = System.currentTimeMillis() + 2_000; System.currentTimeMillis() < end; Thread.sleep(20)) idle();
    }

    /** The subject home page of that type among MainActivity's tabs. */
    static Fragment subjectPage(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubjectFragment && type.equals(f.getArguments().getString("examinationType"))) return f;
        }
        throw new AssertionError("no subject tab for " + type);
    }

    private static Fragment page(MainActivity main, String type) {
        BeiKaoFragment beiKao = (BeiKaoFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : beiKao.getChildFragmentManager().getFragments()) {
            if (f instanceof Subject3Fragment && type.equals(f.getArguments().getString("examinationType"))) return f;
        }
        throw new AssertionError("no page for " + type);
    }

    static String text(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void exam(String type, int score, boolean passed) {
        ExamsEntity entity = new ExamsEntity();
        entity.setExaminationType(type);
        entity.setScore(score);
        entity.setIsEligible(passed);
        DbHelper.getInstance().getExamsDbManager().insert(entity);
    }
}
