/*
 * Shows one menu row per subject with its count of collected questions, and opens
 * CollectionActivity for the tapped subject. initData builds the list and its click handling once,
 * and onResume refills the rows from the database each time the screen returns. A tap stores the
 * chosen subject in preferences and passes it in the intent with question type "1".
 */
package com.velnevio.xkkmtc.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leon.core.utils.DBUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.entity.SubjectMenu;
import com.velnevio.xkkmtc.ui.adapter.SubjectMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：选择科目（科目一 / 科目四），再打开该科目的收藏题目
 */
public class CollectionSelectActivity extends MActivity {

    /**
     * Row i of the menu opens the subject TYPES[i].
     */
    private static final String[] TYPES = {"k1", "k4"};
    /**
     * Parallel to TYPES: both arrays must keep the same length and order, because onResume indexes
     * them with the same i.
     */
    private static final String[] NAMES = {"科目一", "科目四"};

    private View iv_back;
    private SubjectMenuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_select;
    }

    @Override
    protected void initData() {
        iv_back = findViewById(R.id.iv_back);
        setOnClickListener(iv_back);

        RecyclerView rv_subject_menu = findViewById(R.id.rv_subject_menu);
        rv_subject_menu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectMenuAdapter(this);
        // The row position indexes TYPES directly, so the adapter's row order must match TYPES,
        // and a position past its end throws.
        adapter.setOnSubjectMenuAdapterListener(position -> {
            String type = TYPES[position];
            // The chosen subject is saved before CollectionActivity starts.
            SPUtils.getInstance(this).setCollectionSubject(type);
            Intent intent = new Intent(this, CollectionActivity.class);
            intent.putExtra("examinationType", type);
            intent.putExtra("questType", "1");
            startActivity(intent);
        });
        rv_subject_menu.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the counts follow questions uncollected in CollectionActivity.
        List<SubjectMenu> menus = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            List<SubjectEntity> collects = DBUtils.getInstance().collectList(TYPES[i]);
            // A null list from the database counts as 0, so that row reads 已收藏0题.
            int count = collects == null ? 0 : collects.size();
            menus.add(new SubjectMenu(R.mipmap.icon_collect_selected, NAMES[i], "已收藏" + count + "题"));
        }
        // Needs the adapter built in initData before this first runs, or this line throws.
        adapter.setList(menus);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the back view is handled; any other view routed here is ignored.
        if (view == iv_back) {
            finish();
        }
    }
}
