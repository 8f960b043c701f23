package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.helperapp.Adapters.Adapter_HelpHistory;
import com.cytetor.helperapp.Entity.helphistory;

import java.util.List;

public class HelpHistoryFragment extends BaseFragment {

    public HelpsDetailsFragment containerfragment;
    List<helphistory> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_list, container, false);
        self = this;
        act = (BaseActivity) getActivity();
        gc = new GlobalClass(act);

        Adapter_HelpHistory adapter = new Adapter_HelpHistory(items);
        adapter.fragment = self;
        RecyclerView recyclerView = (RecyclerView) rootview.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.setAdapter(adapter);
        return rootview;
    }

    public void ShowDetails(List<helphistory> items) {
        this.items = items;
    }
}
