/*
 * Lists service providers in a RecyclerView, one providers_row per list element, with no footer
 * view type. Each bind shows the company name and image, the price with the currency label, a star
 * rating with its count, and an available or closed label. Taps are forwarded as the bound
 * position to the onItemClick listener given to the constructor.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.ServiceProviderModel;
import com.wellatro.teamproclient.layers.PicassoClass;

import java.util.ArrayList;

public class ProvidersAdapter extends RecyclerView.Adapter<ProvidersAdapter.MyViewHolder> {
    Context context;
    ArrayList<ServiceProviderModel> list;
    LayoutInflater layoutInflater;
    /**
     * Called on every row tap, so it must not be null.
     */
    private onItemClick mListener;

    public ProvidersAdapter(Context context, ArrayList<ServiceProviderModel> list, onItemClick onItemClick) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        mListener = onItemClick;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Reuses the inflater built from the constructor context; attachToRoot is false because
        // the RecyclerView attaches the row.
        View view = layoutInflater.inflate(R.layout.providers_row, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        ServiceProviderModel model = getItem(position);
        myViewHolder.tvCompanyName.setText(model.getCompanyName());
        myViewHolder.tvPrice.setText(String.format("%s %s", model.getServPrice(), context.getText(R.string.currency_sar)));
        // intValue drops the fractional part, so a rate of 3.7 shows 3 stars.
        myViewHolder.rbRating.setRating(model.getServRate().intValue());
        // %d needs getRate_count to be integral; a count of 5 renders as "( 5 " followed by the
        // rates string and " )".
        myViewHolder.tvRateCount.setText(String.format("( %d %s )", model.getRate_count(), context.getText(R.string.rates)));
        PicassoClass.setImage(model.getCompanyImage(), myViewHolder.tvImage);

        // Only the value 1 means available, and every other value shows the closed label in red. A
        // null value makes intValue throw a NullPointerException.
        if (model.getCompanyAvailable().intValue() == 1) {
            myViewHolder.tvAvailable.setText(context.getText(R.string.available));
            myViewHolder.tvAvailable.setTextColor(Color.parseColor("#00B5EC"));
        } else {
            myViewHolder.tvAvailable.setText(context.getText(R.string.closed));
            myViewHolder.tvAvailable.setTextColor(Color.RED);
        }


        // The listener is replaced on each bind, so a recycled row reports the position it is now
        // bound to.
        myViewHolder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(position);
            }
        });
    }

    private ServiceProviderModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClick {
        void onClick(int position);
    }

    /**
     * Caches a provider row's views; tvImage is the ImageView that the company image is loaded
     * into.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        View viewClick;
        RatingBar rbRating;
        TextView tvCompanyName;
        TextView tvRateCount;
        TextView tvPrice;
        TextView tvAvailable;
        ImageView tvImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            rbRating = itemView.findViewById(R.id.rbRating);
            tvCompanyName = itemView.findViewById(R.id.tvCompanyName);
            tvRateCount = itemView.findViewById(R.id.tvRateCount);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvAvailable = itemView.findViewById(R.id.tvAvailable);
            tvImage = itemView.findViewById(R.id.tvImage);
        }
    }
}
