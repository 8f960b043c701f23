/*
 * Provides a place for camera photos in the app's external pictures folder, which the camera code
 * uses. Init returns that folder, creating it when needed, and createImageFile makes an empty file
 * of the given name inside it. createNewFile keeps an existing file, so a fixed name such as
 * "camera.jpg" points to the same file on each capture.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import android.os.Environment;

import com.cytetor.helperapp.BaseActivity;

import java.io.File;
import java.io.IOException;

public class FileUtility {
    // The app's picture folder, made if missing
    public static File Init(Activity context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs simply returns false when the folder already exists; the result is ignored, so
        // this is not treated as an error.
        folder.mkdirs();
        return folder;
    }

    public static File createImageFile(BaseActivity context, String name) throws IOException {
        File file = new File(Init(context), name);
        file.createNewFile();
        return file;
    }
}
