/*
 * Shows services as service_row rows, each with a title and an image, and greys out and disables
 * the rows of inactive services. onBindViewHolder logs three model fields, applies the active or
 * inactive look, loads the image and forwards taps as the bound position to the onItemClick
 * listener.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.ServiceModel;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.PicassoClass;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {
    Context context;
    ArrayList<ServiceModel> list;
    LayoutInflater layoutInflater;
    private onItemClick mListener;

    public ServiceAdapter(Context context, ArrayList<ServiceModel> list, onItemClick mListener) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.service_row, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        ServiceModel model = getItem(position);

        // These log calls run on every bind, including each time a row scrolls back into view.
        AppLogger.log("Model Active", model.getServActive() + "");
        AppLogger.log("Model Image", model.getServImage() + "");
        AppLogger.log("Model Pict", model.getServId() + "");
        // An active value of 0 marks the service inactive: its icon gets the desaturating filter
        // and viewClick is disabled, so it does not respond to clicks. Any other value counts as
        // active.
        if (model.getServActive() == 0) {
            myViewHolder.ivIcon.setColorFilter(ColorFiltter());
            myViewHolder.viewClick.setEnabled(false);
        } else {
            // recycled rows may still carry the inactive state
            myViewHolder.ivIcon.clearColorFilter();
            myViewHolder.viewClick.setEnabled(true);
        }
        myViewHolder.tvTitle.setText(model.getServName());
        // The color filter belongs to the ImageView rather than to one image, so it still applies
        // to the image loaded here.
        PicassoClass.setImage(model.getServImage(), myViewHolder.ivIcon);
        myViewHolder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(position);
            }
        });
    }

    private ServiceModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's click target, icon and title.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View viewClick;
        ImageView ivIcon;
        TextView tvTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


    public interface onItemClick {
        void onClick(int position);
    }

    /**
     * setSaturation(0) removes all color, so the filter draws the icon in grayscale; a new filter
     * is built on every inactive bind.
     */
    private ColorMatrixColorFilter ColorFiltter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
}
