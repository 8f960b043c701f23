/*
 * Posts one JSON request on a background thread through HTTPHandler.Post, then handles the reply
 * on the main thread. A result of "success" calls the fragment's AfterAsync with jsondata and
 * message, any other result shows the message as an error, and a null reply brings up the error
 * page.
 */
package com.cytetor.helperapp.Helpers;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.cytetor.helperapp.BaseFragment;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.ServerResponseError_Fragment;
import com.cytetor.helperapp.Utility.CommonUtility;

import org.json.JSONObject;

// HTTPHandler for a fragment: the reply goes to the fragment's AfterAsync with the tag object unchanged;
// when the server gives no answer, ServerResponseError_Fragment takes the fragment's place
public class FragmentHTTPHandler extends AsyncTask<String, String, JSONObject> {
    private BaseFragment fragment;
    private String method, JSONData, tag;
    private View view;
    private Object object;

    /**
     * The short form passes no view and no object, so AfterAsync gets null for both.
     */
    public FragmentHTTPHandler(BaseFragment fragment, String method, String JSONData, String tag) {
        this(fragment, method, JSONData, tag, null, null);
    }

    public FragmentHTTPHandler(BaseFragment fragment, String method, String JSONData, String tag, View view, Object object) {
        this.fragment = fragment;
        this.method = method;
        this.JSONData = JSONData;
        this.tag = tag;
        this.view = view;
        this.object = object;
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        return HTTPHandler.Post(method, JSONData);
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        // If the fragment was detached or lost its view while the request ran, the reply is
        // dropped, so no view or manager of a gone fragment is touched.
        if (!fragment.isAdded() || fragment.getView() == null) return;
        if (reply == null) {
            ServerResponseError_Fragment error = new ServerResponseError_Fragment();
            error.parentFragment = fragment;
            // The error page keeps a link to the fragment and its arguments and goes into the
            // container that holds the fragment's view; commitAllowingStateLoss lets the commit
            // through even after the activity has saved its state.
            error.setArguments(fragment.getArguments());
            fragment.getParentFragmentManager().beginTransaction()
                    .replace(((ViewGroup) fragment.getView().getParent()).getId(), error)
                    .commitAllowingStateLoss();
        } else if (reply.optString("result").equals("success")) {
            ((AfterAsyncMethod) fragment).AfterAsync(reply.optString("jsondata"), tag, reply.optString("message"), view, object);
        } else {
            CommonUtility.ShowMessage(fragment.getActivity(), fragment.getString(R.string.common_caption_error) + " : " + reply.optString("message"));
        }
    }
}
