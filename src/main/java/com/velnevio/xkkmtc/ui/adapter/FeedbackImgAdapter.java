/*
 * Shows the feedback images as a grid of square cells. An entry equal to "add" becomes an add
 * button, and every other entry is loaded as an image with Glide. Taps never edit the list: the
 * add cell posts an AddImageEvent, and a remove icon posts a RemoveImageEvent carrying that cell's
 * position on EventBus. New contents arrive only through setList, which refreshes everything, and
 * the cell size is computed once in the constructor.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.leon.core.utils.ScreenUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.event.AddImageEvent;
import com.velnevio.xkkmtc.event.RemoveImageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<String> list;
    /**
     * View types chosen by getItemViewType from the entry's text.
     */
    private final int TYPE_ADD = 1;
    private final int TYPE_IMG = 2;

    private FrameLayout.LayoutParams params;

    /**
     * The cell side is (screenWidth − 2×dp_15 − 3×dp_12) / 4, rounded. For example, a 1080 px
     * screen with dp_15 at 45 px and dp_12 at 36 px gives 882 / 4 = 220.5, which rounds to 221.
     * Each cell also gets dp_6 margins on all sides.
     */
    public FeedbackImgAdapter(Context context) {
        this.context = context;
        int screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        int margin = Math.round(context.getResources().getDimension(R.dimen.dp_6));
        float itemWidth = (screenWidth - Math.round(context.getResources().getDimension(R.dimen.dp_15)) * 2 - Math.round(context.getResources().getDimension(R.dimen.dp_12)) * 3) / 4.0F;
        int itemSize = Math.round(itemWidth);

        // A single LayoutParams instance is shared by every cell, so all cells have the same size.
        params = new FrameLayout.LayoutParams(itemSize, itemSize);
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;

    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every cell.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            // Inflated without a parent; the size comes from the shared params set in
            // onBindViewHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_add, null, false);
            return new AddViewHolder(view);
        } else if (viewType == TYPE_IMG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_img, null, false);
            return new ImgViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.fb_iv.setLayoutParams(params);
            addViewHolder.fb_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new AddImageEvent());
                }
            });
        }
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
            imgViewHolder.fb_iv.setLayoutParams(params);
            Glide.with(context).load(list.get(position)).into(imgViewHolder.fb_iv);
            imgViewHolder.remove_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the cell is bound, so the event carries the
                    // index the cell had then.
                    EventBus.getDefault().post(new RemoveImageEvent(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact "add" entry becomes the add button.
        if (list.get(position).equals("add")) {
            return TYPE_ADD;
        } else {
            return TYPE_IMG;
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView fb_iv;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            fb_iv = itemView.findViewById(R.id.fb_iv);
        }
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView fb_iv, remove_iv;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            fb_iv = itemView.findViewById(R.id.fb_iv);
            remove_iv = itemView.findViewById(R.id.remove_iv);
        }
    }
}
