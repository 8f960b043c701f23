/*
 * Holds the views of one help row in a RecyclerView list, looked up once when the row is created
 * so later binding can set them directly.
 */
package com.cytetor.helperapp.ViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetor.helperapp.R;

public class ViewHolder_Help extends RecyclerView.ViewHolder {

    public View helprow;
    public ImageView serviceicon;
    public TextView orderno,servicename,helpstatusname;

    public ViewHolder_Help(View itemView) {
        super(itemView);

        // Each id must exist in the row layout, or findViewById returns null and that field stays
        // null.
        helprow = itemView.findViewById(R.id.helprow);
        serviceicon = (ImageView)itemView.findViewById(R.id.serviceicon);
        orderno = (TextView)itemView.findViewById(R.id.orderno);
        servicename = (TextView)itemView.findViewById(R.id.servicename);
        helpstatusname = (TextView)itemView.findViewById(R.id.helpstatusname);

    }
}
