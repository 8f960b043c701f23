/*
 * Binds notifications into RecyclerView rows with title, message and formatted creation time,
 * tagging each row with the notification id. act must be assigned before the first bind because
 * the fonts for title and message are taken from it.
 */
package com.cytetor.helperapp.Adapters;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.Entity.notification;
import com.cytetor.helperapp.GlobalClass;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.Utility.FontHelper;
import com.cytetor.helperapp.ViewHolder.ViewHolder_Notification;

import java.util.List;

public class Adapter_Notification extends RecyclerView.Adapter<ViewHolder_Notification> {

    private List<notification> items;
    public GlobalClass gc;
    public Activity act;

    public Adapter_Notification(List<notification> notifications) {
        items = notifications;
    }

    @Override
    public ViewHolder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_notification_item, parent, false);
        return new ViewHolder_Notification(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Notification viewholder, int position) {

        // Only title and message get the custom font; the time label keeps the font from its
        // layout.
        FontHelper.setFont(act,viewholder.title);
        FontHelper.setFont(act, viewholder.message);

        final  notification  item = items.get(position);
        viewholder.row.setTag(item.getId());
        viewholder.title.setText(item.gettitle());
        viewholder.message.setText(item.getmessage());
        // The time text comes ready-formatted from the record and is not formatted here.
        viewholder.time.setText(item.getcreatedon_formatted());
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

}
