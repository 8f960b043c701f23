/*
 * Caches the status, comment and date views of one history row in a RecyclerView list, found once
 * when the row is created.
 */
package com.cytetor.helperapp.ViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytetor.helperapp.R;

public class ViewHolder_HelpHistory extends RecyclerView.ViewHolder {

    public View historyrow;
    public TextView statusname,comments,txtday,txtmonth;

    public ViewHolder_HelpHistory(View itemView) {
        super(itemView);

        historyrow = itemView.findViewById(R.id.historyrow);

        // These casts require each id to name a TextView in the row layout.
        statusname = (TextView)itemView.findViewById(R.id.statusname);
        comments = (TextView)itemView.findViewById(R.id.comments);
        txtday = (TextView)itemView.findViewById(R.id.txtday);
        txtmonth = (TextView)itemView.findViewById(R.id.txtmonth);
    }
}
