/*
 * Filters the helps reply before HelpsFragment handles it: the JSON array is parsed into help
 * objects, and only those with a status id below 50 are kept. The survivors are serialised back to
 * JSON, so the parent's AfterAsync receives text in the same shape it would have parsed.
 */
package com.cytetor.helperapp;

import android.view.View;

import com.google.gson.Gson;
import com.cytetor.helperapp.Entity.help;

import java.util.ArrayList;
import java.util.List;

// The home page: the helper's helps that are still open (not yet completed)
public class DashboardFragment extends HelpsFragment {

    @Override
    public void AfterAsync(String result, String tag, String userMsg, View v, Object context) {
        Gson gson = new Gson();
        List<help> openHelps = new ArrayList<help>();
        for (help h : gson.fromJson(result, help[].class)) {
            // Example: status 49 is kept as open, while status 50 and above are dropped.
            if (h.getStatusid() < 50) {
                openHelps.add(h);
            }
        }
        super.AfterAsync(gson.toJson(openHelps), tag, userMsg, v, context);
    }
}
