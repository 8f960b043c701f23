package com.cytetor.helperapp.Helpers;

import android.app.Activity;

import com.cytetor.helperapp.R;

import java.util.HashMap;
import java.util.Map;

public class MySettings {
    // The app's web service; by default the server stand-in on this machine (stubs/)
    public static String POST_URL = "http://127.0.0.1:8080/api/";

    private static Map<String, Integer> ImagesMap = new HashMap<String, Integer>();

    // Service icons by service id: 18 and 19 are the GPS services, the rest use the default icon
    public static void InitImagesMap() {
        ImagesMap.put("18", R.drawable.service_gps);
        ImagesMap.put("19", R.drawable.service_gps);
    }

    public static int getBGDrawable(Activity context, String serviceid) {
        Integer id = ImagesMap.get(serviceid);
        return id != null ? id : R.drawable.service_default;
    }
}
