/*
 * Binds each comment of a list to a row showing the writer's name, the text and a star rating. The
 * list is held by reference, not copied, so the caller changes it in place and must notify the
 * adapter itself.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.CommentModel;

import java.util.ArrayList;

/**
 * Clients' comments on a provider: name, rating and text.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {
    ArrayList<CommentModel> list;
    LayoutInflater layoutInflater;

    public CommentsAdapter(Context context, ArrayList<CommentModel> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new MyViewHolder(layoutInflater.inflate(R.layout.comment_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        CommentModel model = list.get(position);
        myViewHolder.tvName.setText(model.getUsername());
        myViewHolder.tvComment.setText(model.getComment());
        // The rating value is set as given, with no scaling.
        myViewHolder.rbRating.setRating(model.getRate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per row, so each later bind only sets text and the rating.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvComment;
        RatingBar rbRating;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvComment = itemView.findViewById(R.id.tvComment);
            rbRating = itemView.findViewById(R.id.rbRating);
        }
    }
}
