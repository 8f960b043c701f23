/*
 * List page of a help's extensions. The items must be handed over through ShowDetails before the
 * view is created, because onCreateView gives them to the adapter only once. hd must be set before
 * then as well, since it is copied into the adapter together with this fragment.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.Adapters.Adapter_HelpExtension;
import com.cytetor.helperapp.Entity.helpextension;
import com.cytetor.helperapp.Entity.vm_helper_helpdetails;

import java.util.List;

public class HelpExtensionsFragment extends BaseFragment {

    public vm_helper_helpdetails hd;
    List<helpextension> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Adapter_HelpExtension adapter = new Adapter_HelpExtension(items);
        // The adapter keeps a back-reference to this fragment and the help details for its rows.
        adapter.contextfragment = this;
        adapter.hd = hd;
        return ShowList(inflater, container, adapter);
    }

    public void ShowDetails(List<helpextension> items) {
        this.items = items;
    }
}
