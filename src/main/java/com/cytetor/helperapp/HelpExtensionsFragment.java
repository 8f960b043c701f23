package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetor.helperapp.Adapters.Adapter_HelpExtension;
import com.cytetor.helperapp.Entity.helpextension;
import com.cytetor.helperapp.Entity.vm_helper_helpdetails;

import java.util.List;

public class HelpExtensionsFragment extends BaseFragment {

    public vm_helper_helpdetails hd;
    List<helpextension> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_list, container, false);
        self = this;
        act = (BaseActivity) getActivity();
        gc = new GlobalClass(act);

        Adapter_HelpExtension adapter = new Adapter_HelpExtension(items);
        adapter.contextfragment = self;
        adapter.hd = hd;
        RecyclerView recyclerView = (RecyclerView) rootview.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.setAdapter(adapter);
        return rootview;
    }

    public void ShowDetails(List<helpextension> items) {
        this.items = items;
    }
}
