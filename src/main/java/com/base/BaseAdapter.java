/*
 * Base RecyclerView adapter whose holders inflate their own layout and bind themselves, with
 * onBindViewHolder passing only the position on to the holder's onBindView. The adapter remembers
 * the RecyclerView it is attached to for two jobs: giving it a vertical LinearLayoutManager when
 * none is set, and acting as the inflation parent for holder layouts. Holders are inner classes,
 * so they reach the adapter's context and data through BaseAdapter.this.
 */
package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：ViewHolder 在构造时加载布局，绑定交给 {@link ViewHolder#onBindView(int)}
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /** 最近一次挂上的 RecyclerView，加载条目布局时作父布局，保留根节点的宽高参数 */
    private RecyclerView mRecyclerView;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // 没有布局管理器时用默认的
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            // A subclass can return null from generateDefaultLayoutManager to leave the
            // RecyclerView without a layout manager.
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The reference is cleared only when the detached view is the one last recorded, so
        // detaching an older RecyclerView after the adapter moved to a new one keeps the newer
        // reference.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * 默认的布局管理器：纵向列表
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // Inflates with attachToRoot false because RecyclerView adds item views itself; the
            // recorded RecyclerView, when present, supplies the root's layout params.
            this(LayoutInflater.from(BaseAdapter.this.getContext()).inflate(id, BaseAdapter.this.mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public abstract void onBindView(int position);
    }
}
