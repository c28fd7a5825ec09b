/*
 * Shows a vertical RecyclerView backed by a WrongAdapter that initViews creates with no arguments;
 * this file passes it no data.
 */
package com.velnevio.xkkmtc.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leon.core.base.BaseFragment;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.ui.adapter.WrongAdapter;

public class WrongFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wrong;
    }

    private WrongAdapter adapter;

    @Override
    protected void initViews() {
        // The layout manager must be set before items can be laid out; the vertical orientation
        // gives a single-column list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new WrongAdapter();
        recycler_view.setAdapter(adapter);
    }

}
