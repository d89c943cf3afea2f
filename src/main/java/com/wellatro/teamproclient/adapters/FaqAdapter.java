/*
 * Binds each FAQ entry to a row showing its question above its answer. The list is read at bind
 * time, so changes the caller makes show once the adapter is notified.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.FaqModel;

import java.util.ArrayList;

/**
 * FAQ rows, a question over its answer, from a caller-owned list.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.MyViewHolder> {
    ArrayList<FaqModel> list;
    LayoutInflater layoutInflater;

    public FaqAdapter(Context context, ArrayList<FaqModel> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        return new MyViewHolder(layoutInflater.inflate(R.layout.faq_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // position indexes the list directly; getItemCount returns the list's size, so each
        // position has an entry.
        myViewHolder.tvQuestion.setText(list.get(position).getQuestion());
        myViewHolder.tvAnswer.setText(list.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds both text views once per row, so later binds only set their text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        TextView tvAnswer;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
