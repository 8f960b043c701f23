/*
 * Runs the request as an AsyncTask. onPreExecute shows a modal progress dialog on the UI thread,
 * doInBackground calls the static Post off that thread, and onPostExecute dismisses the dialog and
 * routes the reply. The activity passed in must implement AfterAsyncMethod, because only a reply
 * whose result is "success" is delivered, by casting the activity to that type. A missing reply
 * and an error reply are both shown to the user as a message instead, and AfterAsync is not called
 * for them.
 */
package com.cytetor.helperapp.Helpers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.cytetor.helperapp.BaseActivity;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.Utility.CommonUtility;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Posts the JSON to MySettings.POST_URL + method and hands the reply's jsondata to the activity's AfterAsync
public class HTTPHandler extends AsyncTask<String, String, JSONObject> {
    private BaseActivity act;
    private String method, JSONData, tag;
    private View view;
    private boolean showProgress;
    private ProgressDialog pDialog;

    public HTTPHandler(BaseActivity act, String method, String JSONData, String tag, View view) {
        // Shows the progress dialog by default.
        this(act, method, JSONData, tag, view, true);
    }

    public HTTPHandler(BaseActivity act, String method, String JSONData, String tag, View view, boolean showProgress) {
        this.act = act;
        this.method = method;
        this.JSONData = JSONData;
        this.tag = tag;
        this.view = view;
        this.showProgress = showProgress;
    }

    // The server's reply {"result","message","jsondata"}, or null when it gives no answer
    public static JSONObject Post(String method, String JSONData) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(MySettings.POST_URL + method).openConnection();
            // Waits 15 s to connect and 30 s to read; a timeout throws, and the catch below turns
            // it into null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = connection.getOutputStream();
            os.write(JSONData.getBytes("UTF-8"));
            os.close();
            // Any status other than 200 is treated the same as no answer.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without newlines, which leaves the JSON text valid.
                result.append(line);
            }
            reader.close();
            return new JSONObject(result.toString());
        } catch (Exception ex) {
            // Network, encoding and JSON parsing failures all come back as null, which
            // onPostExecute reports as no internet connection.
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            // An indeterminate spinner with no title or message.
            pDialog = ProgressDialog.show(act, null, null, true);
        }
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        return Post(method, JSONData);
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // If the activity is closing, the reply is dropped, so neither a dialog nor a callback
        // reaches it.
        if (act.isFinishing()) return;
        if (reply == null) {
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.commmn_message_internet_connection_not_found));
        } else if (reply.optString("result").equals("success")) {
            ((AfterAsyncMethod) act).AfterAsync(reply.optString("jsondata"), tag, reply.optString("message"), view, null);
        } else {
            // The error caption is joined to the server's message, for example "Error : " followed
            // by the reason.
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + reply.optString("message"));
        }
    }
}
