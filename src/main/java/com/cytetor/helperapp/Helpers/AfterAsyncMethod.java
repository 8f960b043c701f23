/*
 * Callback that HTTPHandler reaches by casting its activity to this type. It receives the reply's
 * jsondata, the request tag, the server message and the view given to HTTPHandler, with the last
 * argument always passed as null.
 */
package com.cytetor.helperapp.Helpers;

import android.view.View;

public interface AfterAsyncMethod {
    void AfterAsync(String result, String tag, String message, View view, Object object);
}
