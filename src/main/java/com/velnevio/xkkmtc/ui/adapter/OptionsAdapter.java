/*
 * Lists a question's options vertically and styles each row from its OptionEntity flags. Before a
 * reply, a chosen row gets highlighted description text. After a reply, a chosen row gets a
 * correct or error background and icon, and an unchosen row is colored by whether its option
 * equals its answer. Taps on unreplied rows go to ItemClick and also post an
 * ExamsOptionsClickEvent, while replied rows ignore taps. The adapter never changes the flags
 * itself; the click handler does that and then triggers a rebind.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseAdapter;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MAdapter;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.event.ExamsOptionsClickEvent;
import com.velnevio.xkkmtc.helper.WLinearLayoutManager;
import com.velnevio.xkkmtc.widget.LastLineSpaceTextView;

import org.greenrobot.eventbus.EventBus;

public class OptionsAdapter extends MAdapter<OptionEntity> {

    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public OptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder();
    }

    /**
     * Stacks the options vertically with WLinearLayoutManager.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new WLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * The field initializers run after the super constructor, which receives item_options_item, so
     * each findViewById looks inside that row.
     */
    private final class MHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        TextView tv_options = findViewById(R.id.tv_options); // 选项或判断
        LastLineSpaceTextView tv_answer = findViewById(R.id.tv_answer); // 答案
        LinearLayout ll_item = findViewById(R.id.ll_item);
        ImageView option_status_iv = findViewById(R.id.option_status_iv);

        private MHolder() {
            super(R.layout.item_options_item);
        }
        @Override
        public void onBindView(int position) {
            OptionEntity item = getItem(position);
            if(item == null){
                return;
            }
            String option = item.getOption();
            boolean isChoiced = item.isChoiced();
            String answer = item.getAnswer();
            tv_options.setText(option);
            tv_answer.setText(item.getDescription());
            boolean isReplyed = item.isReplyed();
            // Once the question is answered, styling shows the result instead of the current
            // selection.
            if (isReplyed) {
                if (isChoiced) {
                    option_status_iv.setVisibility(View.VISIBLE);
                    // A chosen row is correct only when its option equals its answer exactly. For
                    // example, option "A" with answer "A" gets the correct background and icon.
                    if (option.equals(answer)) {
                        ll_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_option_correct));
                        option_status_iv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_option_correct));
                    } else {
                        ll_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_option_error));
                        option_status_iv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_option_error));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so replied rows stay
                    // aligned.
                    option_status_iv.setVisibility(View.INVISIBLE);
                    if (option.equals(answer)) {
                        tv_options.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2d6eff));
                        tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2d6eff));
                    } else {
                        tv_options.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                        tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                    }
                }
            } else {
                // A chosen, unanswered row recolors only the description; the option label keeps
                // its current color.
                if (isChoiced) {
                    tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
                }else {
                    tv_options.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                    tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                }
            }
            ll_item.setOnClickListener(view -> {
                // isReplyed is captured at bind time, so a row answered since then still forwards
                // taps until it is rebound.
                if (isReplyed) {
                    return;
                }
                if(itemClick != null){
                    itemClick.click(item,position);
                }
                // The event is posted even when no ItemClick is set.
                EventBus.getDefault().post(new ExamsOptionsClickEvent());
            });

        }
    }

    /**
     * Receives the tapped option and its row position.
     */
    public interface ItemClick{
        void click(OptionEntity optionEntity,int position);
    }
}
