/*
 * Base for pages hosted inside a BaseActivity, forwarding font and navigation calls to the
 * activity held in act. act and gc are only set inside ShowList, so list pages must build their
 * view through ShowList from onCreateView before any of the forwarding methods run. Each
 * OpenFragment overload passes its arguments through unchanged, filling null args and false for
 * addToStack where they are left out.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BaseFragment extends Fragment {
    public BaseFragment self;
    public View rootview;
    public BaseActivity act;
    public GlobalClass gc;

    public void setFont(TextView textview) {
        act.setFont(textview);
    }

    public void OpenFragment(int gotoFragment) {
        act.OpenFragment(gotoFragment);
    }

    public void OpenFragment(int gotoFragment, boolean addToStack) {
        act.OpenFragment(gotoFragment, null, addToStack);
    }

    public void OpenFragment(int gotoFragment, Bundle args, boolean addToStack) {
        act.OpenFragment(gotoFragment, args, addToStack);
    }

    // A page that is just a list (fragment_list) of the adapter's rows
    public View ShowList(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter) {
        rootview = inflater.inflate(R.layout.fragment_list, container, false);
        self = this;
        act = (BaseActivity) getActivity();
        // A new GlobalClass is built each time the view is created, not shared with the activity's
        // gc.
        gc = new GlobalClass(act);
        RecyclerView recyclerView = (RecyclerView) rootview.findViewById(R.id.list);
        // Rows are laid out as a single vertical scrolling list.
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.setAdapter(adapter);
        return rootview;
    }

    // Called by the activity when the back key leaves this page
    public void onBackPressed() {
    }
}
