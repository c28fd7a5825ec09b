/*
 * RecyclerView adapter over a list of SubjectEntity whose rows are inflated from item_wrong and
 * each hold a question_tv text view. setList swaps the list reference and redraws everything, and
 * a null list yields zero rows.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import java.util.List;

public class WrongAdapter extends RecyclerView.Adapter<WrongAdapter.ViewHolder> {
    private List<SubjectEntity> list;
    public void setList(List<SubjectEntity> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public WrongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wrong, null,false);
        return new WrongAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WrongAdapter.ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // Counting zero for a null list lets the adapter be attached before setList is called.
        return list==null?0:list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView question_tv;

        public ViewHolder(View view) {
            super(view);
            // The text view is looked up once per holder, so binding does not search the view
            // hierarchy again.
            question_tv=view.findViewById(R.id.question_tv);

        }
    }
}
