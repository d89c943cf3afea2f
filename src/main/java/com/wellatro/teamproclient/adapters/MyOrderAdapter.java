/*
 * Binds a list of MyOrderModel entries to rows of R.layout.myorder_row in a RecyclerView, one row
 * per list element. onCreateViewHolder inflates a row and MyViewHolder looks its views up once.
 * onBindViewHolder fills them from the model at that position, maps the numeric status to a label
 * and a color, and sets a click handler that opens MyorderDetailsActivity with the order id. The
 * adapter stores the caller's list reference instead of copying it, so the caller must notify the
 * adapter after changing that list.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.navPackage.MyorderDetailsActivity;
import com.wellatro.teamproclient.applicationModels.models.MyOrderModel;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.layers.Status;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {

    Context context;
    /**
     * Shared with the caller; getItem and getItemCount read it directly, so its size at bind time
     * decides which positions are valid.
     */
    ArrayList<MyOrderModel> list;
    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    LayoutInflater layoutInflater;

    public MyOrderAdapter(Context context, ArrayList<MyOrderModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = layoutInflater.inflate(R.layout.myorder_row, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Declared final so the click listener below captures the model bound at this moment.
        final MyOrderModel model = getItem(position);

        myViewHolder.tvServiceName.setText(model.getServName());
        // String.valueOf turns the numeric id into text, so setText does not take the number as a
        // string resource id.
        myViewHolder.tvOrderNumber.setText(String.valueOf(model.getOrderId()));
        myViewHolder.tvProviderName.setText(model.getProviderName());
        PicassoClass.setImage(model.getServImage(), myViewHolder.ivIcon);

        // The status string is parsed to an int before it is matched against the Status.orders
        // constants, and a non-numeric status throws NumberFormatException. CancelledProvider,
        // Deleted and CancelledClient share the same cancelled label and color. In each case the
        // status text and the dot get the same color.
        switch (Integer.parseInt(model.getStatus())) {
            case Status.orders.NewOrder:
                myViewHolder.tvStatue.setText(context.getText(R.string.pending));
                myViewHolder.tvStatue.setTextColor(Color.parseColor("#EEBA2B"));
                myViewHolder.tvDots.setTextColor(Color.parseColor("#EEBA2B"));
                break;
            case Status.orders.Accepted:
                myViewHolder.tvStatue.setText(context.getText(R.string.acceped));
                myViewHolder.tvStatue.setTextColor(Color.parseColor("#19B619"));
                myViewHolder.tvDots.setTextColor(Color.parseColor("#19B619"));
                break;
            case Status.orders.CancelledProvider:
                myViewHolder.tvStatue.setText(context.getText(R.string.cancelled));
                myViewHolder.tvStatue.setTextColor(Color.parseColor("#EE2C33"));
                myViewHolder.tvDots.setTextColor(Color.parseColor("#EE2C33"));
                break;
            case Status.orders.Ended:
                myViewHolder.tvStatue.setText(context.getText(R.string.ended));
                myViewHolder.tvStatue.setTextColor(Color.parseColor("#787878"));
                myViewHolder.tvDots.setTextColor(Color.parseColor("#787878"));
                break;
            case Status.orders.Deleted:
                myViewHolder.tvStatue.setText(context.getText(R.string.cancelled));
                myViewHolder.tvStatue.setTextColor(Color.parseColor("#EE2C33"));
                myViewHolder.tvDots.setTextColor(Color.parseColor("#EE2C33"));
                break;
            case Status.orders.CancelledClient:
                myViewHolder.tvStatue.setText(context.getText(R.string.cancelled));
                myViewHolder.tvStatue.setTextColor(Color.parseColor("#EE2C33"));
                myViewHolder.tvDots.setTextColor(Color.parseColor("#EE2C33"));
                break;

        }

        // The listener is replaced on every bind, so a recycled row opens the order it currently
        // shows.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the details screen from the adapter's stored context, with the order id
                // under the order_id key.
                Intent intent = new Intent(context, MyorderDetailsActivity.class);
                intent.putExtra("order_id", model.getOrderId());
                context.startActivity(intent);
            }
        });
    }

    private MyOrderModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds a row's views, looked up once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View viewClick;
        TextView tvDots;
        ImageView ivIcon;
        TextView tvServiceName;
        TextView tvOrderNumber;
        TextView tvProviderName;
        TextView tvStatue;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            tvDots = itemView.findViewById(R.id.tvDots);
            // The dot's text is set once here from an HTML character reference; binding changes
            // only its color.
            tvDots.setText(Html.fromHtml("&#8226;"));
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);
            tvStatue = itemView.findViewById(R.id.tvStatue);
        }
    }
}
