/*
 * Binds help requests into RecyclerView rows and turns a row tap into navigation. After
 * construction with the list, fragment must be assigned before the first bind, since binding uses
 * it for fonts, for the activity behind the icon lookup and for opening screens. Each row shows
 * service name, order number and status name, with an icon chosen from the service id, and is
 * tagged with the help id.
 */
package com.cytetor.helperapp.Adapters;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.BaseFragment;
import com.cytetor.helperapp.Entity.help;
import com.cytetor.helperapp.GlobalClass;
import com.cytetor.helperapp.Helpers.MySettings;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.ViewHolder.ViewHolder_Help;

import java.util.List;

public class Adapter_Help extends RecyclerView.Adapter<ViewHolder_Help> {

    private List<help> items;
    public GlobalClass gc;
    public BaseFragment fragment;
    public int tabIndex;

    public Adapter_Help(List<help> values) {
        items = values;
    }

    @Override
    public ViewHolder_Help onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_help_item, parent, false);
        return new ViewHolder_Help(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Help viewHolder, int position) {
        final help item = items.get(position);

        fragment.setFont(viewHolder.orderno);
        fragment.setFont(viewHolder.servicename);
        fragment.setFont(viewHolder.helpstatusname);

        // MySettings receives the fragment's activity and the service id converted to a string,
        // and returns the icon resource.
        viewHolder.serviceicon.setImageResource(MySettings.getBGDrawable(fragment.act, CastUtility.CastAsString(item.getServiceid())));
        viewHolder.helprow.setTag(item.getHelpid());
        viewHolder.servicename.setText(item.getServicename());
        viewHolder.orderno.setText(item.getOrderNo());
        viewHolder.helpstatusname.setText(item.getHelp_statusname());

        // item is final so the listener can capture it; a tap passes 11 and a Bundle holding the
        // row's help id under "helpid" to the fragment's OpenFragment.
        viewHolder.helprow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("helpid",item.getHelpid());
                fragment.OpenFragment(11,args,true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list held by reference, so changes to that list need a notify call
        // before the RecyclerView shows them.
        return items.size();
    }
}
