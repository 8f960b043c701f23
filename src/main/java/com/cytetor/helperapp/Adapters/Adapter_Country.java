/*
 * Feeds a list of country records into a spinner-style adapter, building each row, closed or
 * dropped down, through the same inflate-and-fill step. The constructor copies the list and takes
 * an inflater from the activity; each row shows the country name in the activity's font and
 * carries the country id as its tag.
 */
package com.cytetor.helperapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytetor.helperapp.BaseActivity;
import com.cytetor.helperapp.Entity.country;
import com.cytetor.helperapp.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Country extends ArrayAdapter<country> {


    private BaseActivity act;
    private ArrayList<country> data;
    LayoutInflater inflater;

    public Adapter_Country(BaseActivity act, int textViewResourceId,List<country> objects) {
        super(act, textViewResourceId, objects);
        this.act = act;
        // Rows read from this copy, so later changes to the list passed in do not reach the rows.
        data = new ArrayList<country>(objects);
        inflater = (LayoutInflater)this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position,convertView,parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent){
        // A fresh row is inflated on every call; convertView is not reused, and the layout used is
        // this one rather than textViewResourceId.
        View row = inflater.inflate(R.layout.row_layout_spinner_item, parent, false);
        TextView name = (TextView)row.findViewById(R.id.countryname);
        act.setFont(name);

        // country_name is an Object, so its text comes from toString().
        name.setText(data.get(position).country_name.toString());
        name.setTag(data.get(position).country_id);

        return row;
    }
}
