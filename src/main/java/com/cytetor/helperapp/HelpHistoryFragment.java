/*
 * List page of a help's history entries. ShowDetails only stores the list, so it must run before
 * onCreateView, which is where the items are passed to Adapter_HelpHistory.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.Adapters.Adapter_HelpHistory;
import com.cytetor.helperapp.Entity.helphistory;

import java.util.List;

public class HelpHistoryFragment extends BaseFragment {

    public HelpsDetailsFragment containerfragment;
    List<helphistory> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Adapter_HelpHistory adapter = new Adapter_HelpHistory(items);
        // Gives the adapter a back-reference to this fragment.
        adapter.fragment = this;
        return ShowList(inflater, container, adapter);
    }

    public void ShowDetails(List<helphistory> items) {
        this.items = items;
    }
}
