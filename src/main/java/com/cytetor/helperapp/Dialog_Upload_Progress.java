/*
 * Runs one profile-picture upload inside a dialog: the caller fills the three public fields before
 * showing it, onViewCreated starts UploadFileWithJSON with them, and AfterAsync closes the dialog
 * and passes the reply on. The fields go into the saved bundle so that a recreated dialog gets
 * them back before it uploads.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.UploadFileWithJSON;

// Shows the upload's progress while UploadFileWithJSON sends the picture, then hands the result to the activity
public class Dialog_Upload_Progress extends DialogFragment implements AfterAsyncMethod {
    public String mCurrentPhotoPath;
    public String mCurrentFileName;
    public String JSONData;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_upload_progress, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) { // recreated: the upload starts again with the same picture
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            mCurrentFileName = savedInstanceState.getString("mCurrentFileName");
            JSONData = savedInstanceState.getString("JSONData");
        }
        // This runs on each view creation, so a recreated dialog starts a second upload task
        // instead of resuming the first one.
        new UploadFileWithJSON(this, "UploadProfilePicture", mCurrentPhotoPath, mCurrentFileName, JSONData, "Update_ProfilePicture").execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putString("mCurrentFileName", mCurrentFileName);
        outState.putString("JSONData", JSONData);
    }

    @Override
    public void AfterAsync(String result, String tag, String message, View view, Object object) {
        // The dialog is dismissed before the reply goes on. The hosting activity must implement
        // AfterAsyncMethod, or the cast throws ClassCastException.
        dismiss();
        ((AfterAsyncMethod) getActivity()).AfterAsync(result, tag, message, view, object);
    }
}
