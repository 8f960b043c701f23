/*
 * Base activity that the app's screens extend, supplying font setting, page navigation and picture
 * capture. Navigation here always opens HomeActivity with the page number as the "nextpage" extra,
 * dropping args and addToStack. For pictures, OpenCameraForImage creates photoFile first and
 * starts the camera with request code 2, while OpenGalleryforImage uses request code 1. Both
 * results arrive in onActivityResult under those codes: a camera result is read back from
 * photoFile, and a gallery result's Uri can be turned into a file path with getPath.
 */
package com.cytetor.helperapp;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.cytetor.helperapp.Utility.ActivityUtility;
import com.cytetor.helperapp.Utility.CommonUtility;
import com.cytetor.helperapp.Utility.FileUtility;
import com.cytetor.helperapp.Utility.FontHelper;

import java.io.File;

public class BaseActivity extends FragmentActivity {
    /**
     * Left null here; subclasses fill act and gc in onCreate, as ForgotPasswordActivity sets act =
     * this and builds a GlobalClass.
     */
    public BaseActivity act;
    public GlobalClass gc;
    public File compressfile;
    public File photoFile;

    public void setFont(TextView textview) {
        FontHelper.setFont(this, textview);
    }

    public void OpenFragment(int gotoFragment) {
        OpenFragment(gotoFragment, null, false);
    }

    // Pages live in HomeActivity (which overrides this); elsewhere Home is opened on that page
    public void OpenFragment(int gotoFragment, Bundle args, boolean addToStack) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("nextpage", gotoFragment);
        ActivityUtility.OpenActivity(this, intent);
    }

    public void OpenCameraForImage() {
        try {
            // Must be set before the camera starts, because the camera writes into this file and
            // the result intent does not say where.
            photoFile = FileUtility.createImageFile(this, "camera.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app receives a content Uri from the FileProvider whose authority is the
            // package name plus ".fileprovider", not a raw path; the write grant below lets it
            // write through that Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 2);
        } catch (Exception ex) {
            CommonUtility.ShowMessage(this, ex.getMessage());
        }
    }

    public void OpenGalleryforImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    public String getPath(Uri uri) {
        // Fallback result: the Uri's own path is kept when the query returns null or no rows.
        String path = uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row's DATA column is used.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
