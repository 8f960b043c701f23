/*
 * Holds one notification row's views, looked up once when the holder is built, so an adapter can
 * fill the title, message and time without searching the layout again for each row.
 */
package com.cytetor.helperapp.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.helperapp.R;

public class ViewHolder_Notification extends RecyclerView.ViewHolder {

    public View row;
    public TextView title, message, time;

    public ViewHolder_Notification(View itemView) {
        super(itemView);

        row = itemView.findViewById(R.id.row);
        title = (TextView)itemView.findViewById(R.id.title);
        message = (TextView)itemView.findViewById(R.id.message);
        time = (TextView)itemView.findViewById(R.id.time);
    }
}
