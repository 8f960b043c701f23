/*
 * Lists the user's help requests. Once the view exists it posts the session and device details
 * under the tag helps. AfterAsync parses the reply as a JSON array of help items and shows them in
 * a RecyclerView through Adapter_Help, hiding the no-records label only when the list is
 * non-empty.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytetor.helperapp.Adapters.Adapter_Help;
import com.cytetor.helperapp.Entity.help;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.FragmentHTTPHandler;
import com.cytetor.helperapp.Utility.CommonUtility;

import java.util.Arrays;
import java.util.List;

public class HelpsFragment extends BaseFragment implements AfterAsyncMethod {
    View[] circles;
    int CurrPageIndex = 0;
    TextView norecords;
    TextView btnnewhelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View Main = inflater.inflate(
                R.layout.fragment_helps, container,
                false);
        self = this;
        rootview = Main;
        act = (BaseActivity) getActivity();
        gc = new GlobalClass(act);

        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // norecords is looked up before the request is sent, because AfterAsync hides it when
        // items arrive.
        norecords = (TextView) rootview.findViewById(R.id.norecords);
        setFont(norecords);

        // The body holds only the requestmodal object with the session and device fields; no other
        // filter is sent.
        String jsonData = "{\"requestmodal\":{" +
                "\"userid\":\"" + gc.getUserId() + "\"," +
                "\"authkey\":\"" + gc.getAuthKey() + "\"," +
                "\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\"," +
                "\"pushid\":\"" + gc.getFCMToken() + "\"," +
                "\"devicename\":\"android\"," +
                "\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"" +
                "}}";
        new FragmentHTTPHandler(this, "helps", jsonData, "helps").execute();
    }



    @Override
    public void AfterAsync(String result, String tag, String userMsg, View v, Object context) {
        try {
            if (tag == "helps") {
                try {
                    // Update Data
                    Log.i("dashboard", "loading services");
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
                    // The reply must be a JSON array; Arrays.asList wraps the parsed array as a
                    // fixed-size list without copying it.
                    help[] helpList = gson.fromJson(result, help[].class);
                    List<help> list = Arrays.asList(helpList);
                    // An empty array leaves norecords as the layout sets it and attaches no
                    // adapter.
                    if (list.size() > 0) {
                        norecords.setVisibility(View.GONE);
                        Adapter_Help adapter = new Adapter_Help(list);
                        adapter.fragment = self;
                        // Attach the adapter to the RecyclerView
                        RecyclerView recyclerView = (RecyclerView) act.findViewById(R.id.helps_list);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(act);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }
                }
                catch (Exception ex) {
                    // Parse errors are only logged, so the screen stays as it was.
                    Log.i("error", ex.getMessage());
                }
            }
        }
        catch (Exception ex) {
            Log.i("error", ex.getMessage());
        }
    }
}
