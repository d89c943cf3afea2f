/*
 * Lists service offers in a RecyclerView, where a null element is a loading footer shown with
 * item_loading and every other element gets an offer_row. Each offer row shows the company name
 * and image, a struck-through original price next to the offer price with the currency label, a
 * star rating with its count, and an available or closed label. Row taps are not handled here: the
 * bound position goes to the Onclicking callback given to the constructor, which can look the
 * offer up through getItem.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.OffersModel;
import com.wellatro.teamproclient.layers.PicassoClass;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids; getItemViewType returns VIEW_PROG for null slots and VIEW_ITEM otherwise.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    Context context;
    ArrayList<OffersModel> list;
    LayoutInflater layoutInflater;
    /**
     * Called on every row tap, so the constructor must be given a non-null listener.
     */
    Onclicking onclicking;

    public OfferAdapter(Context context, ArrayList<OffersModel> list, Onclicking onclicking) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.onclicking = onclicking;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [o1, o2, null] gives 1, 1, 0, so the last slot becomes a progress row.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_row, viewGroup, false);
            viewHolder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Branching on the holder class keeps null footer slots away from the model code below.
        if (viewHolder instanceof MyViewHolder) {
            OffersModel model = getItem(position);

            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

            myViewHolder.tvProviderName.setText(model.getCompanyName());
            // Each price is joined to the currency string with %s, so it is shown exactly as the
            // model returns it.
            myViewHolder.tvOldPrice.setText(String.format("%s %s", model.getServPrice(), context.getText(R.string.currency_sar)));
            myViewHolder.tvNewPrice.setText(String.format("%s %s", model.getServPriceOffer(), context.getText(R.string.currency_sar)));
            myViewHolder.rbRating.setRating(model.getServRate());
            // The %d format needs an integral argument, which Integer.valueOf supplies; a count of
            // 12 renders as "( 12 " followed by the rates string and " )".
            myViewHolder.tvRateCount.setText(String.format("( %d %s )", Integer.valueOf(model.getRateCount()), context.getText(R.string.rates)));
            PicassoClass.setImage(model.getCompanyImage(), myViewHolder.ivProfile);

            // Only the value 1 counts as available, and any other value, including 0, shows the
            // closed label in red. Both branches set the text and the color, so a recycled row
            // never keeps the other state.
            if (model.getCompanyAvailable() == 1) {
                myViewHolder.tvAvailable.setText(context.getText(R.string.available));
                myViewHolder.tvAvailable.setTextColor(Color.parseColor("#00B5EC"));
            } else {
                myViewHolder.tvAvailable.setText(context.getText(R.string.closed));
                myViewHolder.tvAvailable.setTextColor(Color.RED);
            }

            // The position is captured at bind time and passed to the callback unchanged.
            myViewHolder.viewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclicking.onItemClick(position);
                }
            });
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Package-private, so code in this package can map a clicked position back to its offer.
     */
    OffersModel getItem(int position) {
        return list.get(position);
    }

    /**
     * Appends a null footer and reports only the new last position as inserted.
     */
    public void addLoadingFooter() {
        list.add(null);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Removes the last element, so it must follow addLoadingFooter; after the removal, list.size()
     * is the old last index, and that index is reported as removed.
     */
    public void removeLoadingFooter() {
        int position = list.size() - 1;
        list.remove(position);
        notifyItemRemoved(list.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface  Onclicking {
        void onItemClick(int position);
    }

    /**
     * Holder for the footer row, whose progress bar is made indeterminate when it is bound.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Holds an offer row's views and applies the row's fixed styling once per inflation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        View viewClick;
        RatingBar rbRating;
        TextView tvOldPrice;
        TextView tvProviderName;
        TextView tvRateCount;
        TextView tvNewPrice;
        ImageView ivProfile;
        TextView tvAvailable;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            viewClick = itemView.findViewById(R.id.viewClick);
            rbRating = itemView.findViewById(R.id.rbRating);
            // The RatingBar's progress drawable is cast to a LayerDrawable. Layer 0 (background)
            // gets one tint, and layers 1 and 2 (secondary progress and progress) share another,
            // so partly and fully filled stars look the same.
            LayerDrawable stars = (LayerDrawable) rbRating.getProgressDrawable();
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(0)), Color.parseColor("#D2D2D2"));
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(1)), Color.parseColor("#FFC000"));
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(2)), Color.parseColor("#FFC000"));
            tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
            // ORs in the strike-through flag, keeping the paint flags already set, so the original
            // price appears crossed out.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);
            tvRateCount = itemView.findViewById(R.id.tvRateCount);
            tvNewPrice = itemView.findViewById(R.id.tvNewPrice);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvAvailable = itemView.findViewById(R.id.tvAvailable);
        }
    }
}
