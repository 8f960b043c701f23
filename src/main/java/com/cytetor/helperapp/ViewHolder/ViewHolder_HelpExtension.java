/*
 * Caches the labels, image and submit control of one extension row in a RecyclerView list, looked
 * up once so each later bind reuses them.
 */
package com.cytetor.helperapp.ViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetor.helperapp.R;

public class ViewHolder_HelpExtension  extends RecyclerView.ViewHolder {
    public View extensionrow;
    public TextView lblhrs,lblcomments,lblamount,btnsubmit;
    public ImageView imgpaid;
    public ViewHolder_HelpExtension(View itemView) {
        super(itemView);
        extensionrow = itemView.findViewById(R.id.extensionrow);

        lblhrs = (TextView)itemView.findViewById(R.id.lblhrs);
        lblcomments = (TextView)itemView.findViewById(R.id.lblcomments);
        lblamount = (TextView)itemView.findViewById(R.id.lblamount);
        // The view with this id must be a TextView or a subclass such as Button, or the cast
        // throws ClassCastException.
        btnsubmit = (TextView)itemView.findViewById(R.id.btnsubmit);
        imgpaid = (ImageView)itemView.findViewById(R.id.imgpaid);
    }
}
