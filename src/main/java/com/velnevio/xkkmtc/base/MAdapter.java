package com.velnevio.xkkmtc.base;

import android.content.Context;

import com.base.BaseAdapter;

import java.util.List;

/**
 * RecyclerView adapter over a list of T. The list passed to setData is kept as it is (not copied),
 * so changes the caller makes to it show on the next bind.
 */
public abstract class MAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> mDataSet;

    public MAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }
}
