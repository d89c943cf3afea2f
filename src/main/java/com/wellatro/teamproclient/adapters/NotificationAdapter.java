/*
 * Shows notifications in a RecyclerView with a paging footer, where a null element in the list
 * stands for a loading row. getItemViewType maps null to VIEW_PROG and any other element to
 * VIEW_ITEM, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then
 * either fills a notification row or starts the footer's indeterminate progress bar.
 * addLoadingFooter and removeLoadingFooter append and drop that null at the end of the shared
 * list, so they are called as a pair while the footer is the last element. Tapping a row opens
 * MyorderDetailsActivity for the notification's order.
 */
package com.wellatro.teamproclient.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.navPackage.MyorderDetailsActivity;
import com.wellatro.teamproclient.applicationModels.models.NotificationModel;
import com.wellatro.teamproclient.layers.DateTimeFormating;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;

import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    Context context;
    ArrayList<NotificationModel> list;
    LayoutInflater layoutInflater;

    /**
     * Read during binding to pass the language setting to the date formatter.
     */
    PrefManger prefManger;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        prefManger = new PrefManger(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot is the loading footer; for example, the list [n1, n2, null] yields the types
        // 1, 1, 0.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM) {
            // Notification rows and loading rows use separate layouts and holder classes, chosen
            // by the viewType that getItemViewType returned.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_row, viewGroup, false);
            viewHolder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class decides the branch, so the cast and getItem below run only for non-null
        // items.
        if (viewHolder instanceof MyViewHolder) {
            final NotificationModel model = getItem(position);
            // The date string is parsed first so that its millisecond time can be formatted with
            // the user's language setting below.
            Date date = DateTimeFormating.getDateFromString(model.getDate());

            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;


            // Integer.valueOf parses the type and unboxes it for the switch, and a non-numeric
            // type throws NumberFormatException. The two cancellation types and Deleted share one
            // icon, and Accepted and Finished share another.
            switch (Integer.valueOf(model.getNotiType())) {
                case Status.Notification.NewOrder:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.notify03);
                    break;
                case Status.Notification.Accepted:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.notify01);
                    break;
                case Status.Notification.CancelledByProvider:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.notify02);
                    break;
                case Status.Notification.CancelledByClient:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.notify02);
                    break;
                case Status.Notification.Deleted:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.notify02);
                    break;
                case Status.Notification.Finished:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.notify01);
                    break;
            }
            myViewHolder.tvTitle.setText(model.getNotiTitle());
            myViewHolder.tvDescription.setText(model.getNotiBody());
            myViewHolder.tvDate.setText(DateTimeFormating.calendarTimeFormating(date.getTime(), prefManger.getSettingLanguage()));

            // The listener goes on viewClick rather than the whole row and is reset on every bind.
            myViewHolder.viewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyorderDetailsActivity.class);
                    // Integer.valueOf stores the extra as an Integer, and a non-numeric order id
                    // throws NumberFormatException before the activity starts.
                    intent.putExtra("order_id", Integer.valueOf(model.getOrderId()));
                    context.startActivity(intent);
                }
            });
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    private NotificationModel getItem(int position) {
        return list.get(position);
    }


    /**
     * Appends the null sentinel and reports only the last position as inserted; for example, 10
     * items become 11, and position 10 shows the progress row.
     */
    public void addLoadingFooter() {
        list.add(null);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Removes whatever element is last, so the footer added by addLoadingFooter must be the last
     * element. After the removal list.size() equals the removed index: 11 elements drop to 10, and
     * position 10 is reported removed. On an empty list, list.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        int position = list.size() - 1;
        list.remove(position);
        notifyItemRemoved(list.size());
    }

    @Override
    public int getItemCount() {
        // Includes the footer slot while it is present.
        return list.size();
    }


    /**
     * Caches a notification row's icon, texts and click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDate;
        TextView tvDescription;
        View viewClick;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            viewClick = itemView.findViewById(R.id.viewClick);

        }
    }

    //onItem Clickable
    public interface OnItemClicked {
        void onItemClick(int position);
    }

    /**
     * Holder for the loading footer, whose progress bar is looked up as progressBar1 in
     * item_loading.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
}
