/*
 * Renders TypeEntity category names as selectable rows from item_question_type. Chosen entries get
 * a gradient rounded background with white text, and the others a grey rounded background with
 * dark text. Selection is read from each entity's isChoice flag at bind time and the adapter never
 * changes it, so the highlight moves only if the ItemClick receiver updates the flags and
 * refreshes the list.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MAdapter;
import com.velnevio.xkkmtc.entity.TypeEntity;

public class QuestionAdapter extends MAdapter<TypeEntity> {


    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private ItemClick itemClick;

    public QuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public QuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets an MHolder built from the layout id passed to the
        // base ViewHolder.
        return new MHolder();
    }


    private final class MHolder extends ViewHolder {
        final TextView tv_name;
        final RelativeLayout rl_item;


        private MHolder() {
            super(R.layout.item_question_type);
            tv_name = findViewById(R.id.tv_name);
            rl_item = findViewById(R.id.rl_item);
        }

        @Override
        public void onBindView(int position) {
            TypeEntity entity = getItem(position);
            String name = entity.getCate_name();
            tv_name.setText(name);
            // Both branches set the background and text colour, because a recycled holder would
            // otherwise keep the previous row's styling.
            if (entity.isChoice()) {
                rl_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_in_2f7ff0_to_6cb1fd_radius_30));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                rl_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_in_f1f1f1_radius_30));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
            }

            // The lambda captures this bind's entity and position and is reattached on every bind,
            // so a recycled view reports its current row. With no listener set, clicks do nothing.
            rl_item.setOnClickListener(view -> {
                if (itemClick != null) itemClick.click(entity, position);
            });


        }
    }

    public interface ItemClick {
        void click(TypeEntity entity, int position);
    }
}
