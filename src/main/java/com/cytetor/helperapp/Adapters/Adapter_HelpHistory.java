/*
 * Binds the status history of a help request into RecyclerView rows: status name, comments, and
 * the update date split into day and month labels. fragment must be set before the first bind,
 * since it applies the fonts. Each row is tagged with its history id.
 */
package com.cytetor.helperapp.Adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.BaseFragment;
import com.cytetor.helperapp.Entity.helphistory;
import com.cytetor.helperapp.GlobalClass;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.DateUtility;
import com.cytetor.helperapp.ViewHolder.ViewHolder_HelpHistory;

import java.util.List;

public class Adapter_HelpHistory extends RecyclerView.Adapter<ViewHolder_HelpHistory> {

    private List<helphistory> items;
    public GlobalClass gc;
    public BaseFragment fragment;
    public int tabIndex;

    public Adapter_HelpHistory(List<helphistory> values) {
        items = values;
    }

    @Override
    public ViewHolder_HelpHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_help_history_item, parent, false);
        return new ViewHolder_HelpHistory(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder_HelpHistory viewHolder, int position) {
        final helphistory item = items.get(position);


        fragment.setFont(viewHolder.statusname);
        fragment.setFont(viewHolder.comments);

        fragment.setFont(viewHolder.txtday);
        fragment.setFont(viewHolder.txtmonth);

        viewHolder.historyrow.setTag(item.getHistoryid());
        viewHolder.statusname.setText(item.getHelpStatusname());
        viewHolder.comments.setText(item.getComments());
        // getUpdatedon_date parses the stored string on every call, so this bind parses it twice;
        // getDate() gives the day of the month, 1 to 31.
        viewHolder.txtday.setText(CastUtility.CastAsString(item.getUpdatedon_date().getDate()));
        // java.util.Date.getMonth() is zero-based, so January arrives as 0 and
        // DateUtility.getMonthName receives that index.
        viewHolder.txtmonth.setText(DateUtility.getMonthName(item.getUpdatedon_date().getMonth()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
