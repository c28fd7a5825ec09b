/*
 * Supplies a wheel picker with the names of a list of CommonItemEntity, each row inflated from
 * item_common. A null list is treated as empty for counting and for text, and getEntity returns
 * null when the list is null or empty, so callers must handle that case.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.CommonItemEntity;
import com.velnevio.xkkmtc.widget.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class PickerAdapter extends AbstractWheelTextAdapter {


    @Override
    protected CharSequence getItemText(int index) {
        // Reads the name straight from the list, so an index outside 0..size-1 throws from
        // List.get.
        return mDatas != null ? mDatas.get(index).getName() : "";
    }

    @Override
    public int getItemsCount() {

        return mDatas != null ? mDatas.size() : 0;

    }

    public PickerAdapter(Context context, List<CommonItemEntity> mDatas, int currentItem, int maxsize, int minsize) {
        super(context, R.layout.item_common, -1, currentItem, maxsize, minsize);
        mContext = context;
        this.mDatas = mDatas;
        // Tells the base class which child view of each inflated row receives the text from
        // getItemText.
        setItemTextResource(R.id.tv_name);
    }

    List<CommonItemEntity> mDatas;
    Context mContext;

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    public String getName(int index) {
        return mDatas.get(index).getName();
    }

    public CommonItemEntity getEntity(int index) {
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        } else {
            // The emptiness check does not cover the index, so an out-of-range index still throws
            // here.
            return mDatas.get(index);
        }


    }


}
