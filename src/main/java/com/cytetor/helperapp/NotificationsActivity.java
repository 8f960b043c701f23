/*
 * Fetches the user's notifications through HTTPHandler under the tag "notifications" and shows
 * them in a RecyclerView. When the list is non-empty, the first item's id goes into maxmessageid
 * and is sent in a "readnotifications" request. The clear button later sends that same id as
 * "clearnotifications". After a clear reply, the server message is shown and the list is fetched
 * again. Every request carries the same requestmodal block: user id, auth key, device id, push
 * token and app version.
 */
package com.cytetor.helperapp;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytetor.helperapp.Adapters.Adapter_Notification;
import com.cytetor.helperapp.Entity.notification;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.HTTPHandler;
import com.cytetor.helperapp.Utility.ActivityUtility;
import com.cytetor.helperapp.Utility.AnimateUtility;
import com.cytetor.helperapp.Utility.CommonUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationsActivity extends BaseActivity implements AfterAsyncMethod {

    /**
     * Holds the id of the first notification from the latest load. It stays 0 until a non-empty
     * list arrives, so a clear sent before then carries "0".
     */
    int maxmessageid=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        act = this;

        gc = new GlobalClass(act);
        TextView pagename=(TextView)findViewById(R.id.pagename);
        setFont(pagename);
        View imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimateUtility.AnimateView(act, v);
                Intent intent = new Intent(act, HomeActivity.class);
                // CLEAR_TOP returns to an existing HomeActivity in the stack instead of stacking a
                // new one above this screen.
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityUtility.OpenActivity(act, intent);
            }
        });
        View imgclear=findViewById(R.id.clear);
        imgclear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimateUtility.AnimateView(act, v);
                // The Id field sits beside requestmodal, not inside it, and its value is quoted as
                // a string, e.g. "Id":"42".
                HTTPHandler his = new HTTPHandler(act, "clearnotifications", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"Id\":\"" + maxmessageid + "\"}", "clearnotifications", null);
                his.execute();
            }
        });
        // Starts the first load at once; the data arrives later in AfterAsync.
        showNotifications();
    }

    /**
     * Sends the list request and can be called again to reload, as the clear handler does.
     */
    public void showNotifications(){
        HTTPHandler his = new HTTPHandler(act, "notifications", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"}}", "notifications", null);
        his.execute();
    }

    /**
     * Handles replies by their callfrom tag. A "readnotifications" reply matches neither branch
     * and is ignored. Any exception is shown as an error message.
     */
    public void AfterAsync(String result, String callfrom, String Message, View vw,Object modaldata){
        try {
            if(callfrom=="notifications") {
                Log.i("notification", "loading services");
                List lstnotification = new ArrayList();
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Gson gson = gsonb.create();
                notification[] allnotification = gson.fromJson(result, notification[].class);
                // Arrays.asList returns a fixed-size list backed by the parsed array, replacing
                // the empty ArrayList created above.
                lstnotification = Arrays.asList(allnotification);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notifications_list);
                // Each load builds a new adapter and layout manager, replacing whatever the list
                // showed before.
                Adapter_Notification adapter = new Adapter_Notification(lstnotification);
                adapter.act = act;
                recyclerView.setLayoutManager(new LinearLayoutManager(act));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                if (lstnotification.size() > 0) {
                    // The first element's id is kept and used as the marker for both the read
                    // request here and any later clear.
                    maxmessageid=((notification) lstnotification.get(0)).getId();
                    HTTPHandler his = new HTTPHandler(act, "readnotifications", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"Id\":\"" + maxmessageid + "\"}", "readnotifications", null);
                    his.execute();
                    // With items, the no-records view is hidden and clear is shown. With none, the
                    // reverse applies, so clear is hidden when the list is empty.
                    findViewById(R.id.norecords).setVisibility(View.GONE);
                    findViewById(R.id.clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.norecords).setVisibility(View.VISIBLE);
                    findViewById(R.id.clear).setVisibility(View.GONE);
                }
            } else if (callfrom=="clearnotifications") {
                Log.i("clear notification", "loading services");
                CommonUtility.ShowMessage(act, Message);
                // Reloads from the server so the screen reflects the cleared state.
                showNotifications();
            }
        }catch (Exception ex){
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }
    }
}
