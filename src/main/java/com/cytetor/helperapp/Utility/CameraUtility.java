/*
 * Shrinks a photo into a small JPEG for a profile picture. The photo is decoded at a reduced
 * power-of-two sample size and rotated upright from its EXIF orientation. It is then written at
 * quality 80 to the file that compressfile on the activity points to.
 */
package com.cytetor.helperapp.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.cytetor.helperapp.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

public class CameraUtility {
    public static boolean ReduceFile_Profile(BaseActivity currentActivity, String filename, File file)
    {
        // Profile images target 150 by 150 pixels. This only picks the sample size, so the saved
        // image is usually larger than that.
        return CameraUtility.ReduceFile(currentActivity,filename,file,150,150);
    }
    private static boolean ReduceFile(BaseActivity currentActivity, String filename, File file, int height, int width)
    {
        // If creating compressed.jpg throws, newfile stays as the passed file, and the compressed
        // output then overwrites that file instead.
        File newfile=file;
        try{
            newfile= FileUtility.createImageFile(currentActivity,"compressed.jpg");
            currentActivity.compressfile=newfile;
        }catch (Exception ex)
        {

        }

        DisplayMetrics dm= new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels. That lets
        // the sample size be chosen before the real decode.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filename, bmOptions);
        bmOptions.inSampleSize = calculateInSampleSize(bmOptions, width, height);
        bmOptions.inJustDecodeBounds = false;

        Bitmap bmp = BitmapFactory.decodeFile(filename, bmOptions);
        try {
            ExifInterface exif = new ExifInterface(filename);
            // Only the 90, 180 and 270 degree orientations are handled. Any other value, including
            // mirrored ones, leaves the bitmap as decoded.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                // The rotated copy replaces the original bitmap, which is recycled at once to free
                // its pixels.
                Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0,
                        bmp.getWidth(), bmp.getHeight(), matrix, true);
                bmp.recycle();
                bmp=newbmp;
            }

            FileOutputStream fos= null;
            try {
                // Any failure while writing shows the exception message and returns false. A
                // failure while reading EXIF or rotating, including a null bitmap from an
                // undecodable file, returns false silently through the outer catch.
                fos = new FileOutputStream(newfile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                return true;
            }catch (Exception ex)
            {
                CommonUtility.ShowMessage(currentActivity,ex.getMessage());
                return false;
            }finally {
                if (fos != null) try { fos.close(); } catch (Exception ex) {}
            }

        } catch (Exception ex){
            return false;
        }

    }
    /**
     * Returns the largest power of two for which half the image still meets both requested sizes.
     * For 4000x3000 against 150x150, the halves are 2000 and 1500. The value doubles through 2, 4
     * and 8 to 16, where 1500/16 = 93 falls below 150, so the result is 16 and the image decodes
     * to about 250x187.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
