/*
 * Builds wheel item views for subclasses that supply only a count and the text for each index.
 * getItem checks the index against getItemsCount, then reuses convertView or creates one (a bare
 * TextView or an inflated layout). It finds the text control, fills it from getItemText, and sizes
 * it by comparing the index to currentItem. currentItem is final, so the enlarged item stays the
 * one passed to the constructor.
 */
package com.velnevio.xkkmtc.widget.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮文字适配器：按布局创建条目，把 getItemText 的文字放进文字控件，
 * 当前项用 maxsize 字号，其余用 minsize（sp）。
 */
public abstract class AbstractWheelTextAdapter {

    /** 条目布局为 -1 时直接创建 TextView */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    /**
     * When this is greater than 0 it is looked up inside the item view; otherwise the item view
     * itself must be a TextView or no text is set.
     */
    protected int itemTextResourceId;
    private final int currentItem;
    private final int maxsize;
    private final int minsize;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null without creating a view; when the count is 0, every
        // index does.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        // If findViewById finds nothing, textView is null and the view is returned unfilled.
        TextView textView = itemTextResourceId > 0 ? convertView.findViewById(itemTextResourceId)
                : convertView instanceof TextView ? (TextView) convertView : null;
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes an empty string, so a reused view does not keep the previous
            // item's text.
            textView.setText(text == null ? "" : text);
            // For example, with currentItem 3, maxsize 18 and minsize 14, index 3 gets 18 sp and
            // index 2 gets 14 sp.
            textView.setTextSize(index == currentItem ? maxsize : minsize);
        }
        return convertView;
    }
}
