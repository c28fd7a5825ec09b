/*
 * Shows a RecyclerView list of SubjectMenu entries, each row with an icon taken from a drawable
 * resource id, a name, a remark and a button. The list arrives later through setList, which
 * replaces the reference and redraws everything; until then the count is zero. Only a tap on the
 * button, not on the whole row, is forwarded to the registered OnSubjectMenuAdapterListener with
 * the row's position.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.SubjectMenu;
import com.velnevio.xkkmtc.listener.OnSubjectMenuAdapterListener;

import java.util.List;

public class SubjectMenuAdapter extends RecyclerView.Adapter<SubjectMenuAdapter.ViewHolder> {
    private Context context;
    private List<SubjectMenu> list;
    private OnSubjectMenuAdapterListener onSubjectMenuAdapterListener;
    public SubjectMenuAdapter(Context context){
        this.context=context;
    }
    public void setList(List<SubjectMenu> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public SubjectMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row take its layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_menu, parent,false);
        return new SubjectMenuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectMenuAdapter.ViewHolder holder, final int position) {
        // getIcon_id must hold a valid drawable resource id, because Resources.getDrawable throws
        // NotFoundException otherwise.
        holder.icon_iv.setImageDrawable(context.getResources().getDrawable(list.get(position).getIcon_id()));
        holder.name_tv.setText(list.get(position).getName());
        holder.remark_tv.setText(list.get(position).getRemark());
        // The listener is replaced on every bind, so a recycled holder never reports an earlier
        // row's position.
        holder.btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSubjectMenuAdapterListener!=null){
                    onSubjectMenuAdapterListener.onSubjectMenuClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list lets the adapter be attached before setList is called.
        return list==null?0:list.size();
    }

    public void setOnSubjectMenuAdapterListener(OnSubjectMenuAdapterListener onSubjectMenuAdapterListener){
        this.onSubjectMenuAdapterListener=onSubjectMenuAdapterListener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_iv;
        TextView name_tv;
        TextView remark_tv;
        TextView btn_tv;
        public ViewHolder(View view) {
            super(view);
            icon_iv=view.findViewById(R.id.icon_iv);
            name_tv=view.findViewById(R.id.name_tv);
            remark_tv=view.findViewById(R.id.remark_tv);
            btn_tv=view.findViewById(R.id.btn_tv);
        }
    }
}
