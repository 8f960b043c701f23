/*
 * Checks in the background whether a host name resolves through DNS, then reports the outcome on
 * the main thread. The callback receives "S" or "E" with the mode "Internet_Available".
 */
package com.cytetor.helperapp.Utility;

import android.os.AsyncTask;

import com.cytetor.helperapp.Helpers.AfterAsyncMethod;

import java.net.InetAddress;

public class InternetAccessUtility extends AsyncTask<String, Void, Integer> {

    AfterAsyncMethod am;
    public InternetAccessUtility(AfterAsyncMethod am)
    {
        this.am=am;
    }
    private Exception exception;
    /**
     * The outcome is kept in this field, not in the Integer returned by doInBackground, which is
     * always 0. onPostExecute reads the field.
     */
    private boolean result=false;
    @Override
    protected Integer doInBackground(String... params) {

        try
        {
            // params[0] must be the host name. If resolution throws, the result stays false. If
            // the lookup returns, the result is set to true.
            InetAddress ipAddr = InetAddress.getByName(params[0]);
            if(!ipAddr.equals("")) result=true;
        }catch(Exception ex)
        {
            result=false;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result1) {
        am.AfterAsync((result?"S":"E"),"Internet_Available",null,null,null);
    }
}
