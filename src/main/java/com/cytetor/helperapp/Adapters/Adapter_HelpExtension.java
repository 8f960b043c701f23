/*
 * Binds the extension records of one help request into RecyclerView rows showing hours, amount and
 * comments. contextfragment must be set before the first bind because its activity supplies the
 * fonts. Each row carries the sub-help id as its tag and shows the paid image according to the
 * status.
 */
package com.cytetor.helperapp.Adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.BaseFragment;
import com.cytetor.helperapp.Entity.helpextension;
import com.cytetor.helperapp.Entity.vm_helper_helpdetails;
import com.cytetor.helperapp.GlobalClass;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.FontHelper;
import com.cytetor.helperapp.ViewHolder.ViewHolder_HelpExtension;

import java.util.List;

public class Adapter_HelpExtension extends RecyclerView.Adapter<ViewHolder_HelpExtension> {

    private List<helpextension> items;
    public GlobalClass gc;
    public BaseFragment contextfragment;
    public vm_helper_helpdetails hd;
    public int tabIndex;

    public Adapter_HelpExtension(List<helpextension> values) {
        items = values;
    }

    @Override
    public ViewHolder_HelpExtension onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_help_extension_item, parent, false);
        return new ViewHolder_HelpExtension(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder_HelpExtension viewHolder, int position) {
        final helpextension item = items.get(position);


        FontHelper.setFont(contextfragment.act,viewHolder.lblhrs);
        FontHelper.setFont(contextfragment.act, viewHolder.lblamount);
        FontHelper.setFont(contextfragment.act, viewHolder.lblcomments);

        // getSubhelpid returns a float, so the tag is a boxed Float, not an Integer.
        viewHolder.extensionrow.setTag(item.getSubhelpid());
        viewHolder.lblhrs.setText(item.getHours());
        // The amount is the charges float turned to text by CastUtility with "Rp. " placed in
        // front.
        viewHolder.lblamount.setText("Rp. " +CastUtility.CastAsString(item.getCharges()));
        viewHolder.lblcomments.setText(item.getComments());
        // The paid image shows only for status 30 and above: status 30 is visible, 29 is gone.
        viewHolder.imgpaid.setVisibility(item.getStatusid() < 30 ? View.GONE: View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
