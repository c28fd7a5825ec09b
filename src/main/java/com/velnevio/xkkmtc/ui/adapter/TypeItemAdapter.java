/*
 * Lists TypeEntity category names vertically from item_type. The entity whose isChoice flag is set
 * is shown on a white background in bold blue text, and the others on a light grey background in
 * normal dark text. The adapter only reads that flag; changing it and refreshing the list is left
 * to whoever receives the ItemClick callback with the entity and its position. The default layout
 * manager is replaced with a vertical WLinearLayoutManager.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MAdapter;
import com.velnevio.xkkmtc.entity.TypeEntity;
import com.velnevio.xkkmtc.helper.WLinearLayoutManager;

public class TypeItemAdapter extends MAdapter<TypeEntity> {


    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private ItemClick itemClick;

    public TypeItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public TypeItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Vertical orientation with reverseLayout false puts the first entity at the top.
        return new WLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    private final class MHolder extends ViewHolder {
        final TextView tv_name;
        final RelativeLayout rl_item;


        private MHolder() {
            super(R.layout.item_type);
            tv_name = findViewById(R.id.tv_name);
            rl_item = findViewById(R.id.rl_item);
        }

        @Override
        public void onBindView(int position) {
            TypeEntity entity = getItem(position);
            String name = entity.getCate_name();
            tv_name.setText(name);
            // Each branch sets the background, the text colour and the typeface, so a recycled row
            // never keeps the bold blue text of a previously chosen entity.
            if (entity.isChoice()) {
                rl_item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rl_item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.CFAFAFA));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C3D3D3D));
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The listener is rebound on every bind so the callback receives this row's entity and
            // position; nothing happens when no ItemClick is set.
            rl_item.setOnClickListener(view -> {
                if (itemClick != null) itemClick.click(entity, position);
            });


        }
    }

    public interface ItemClick {
        void click(TypeEntity entity, int position);
    }
}
