/*
 * Uploads one local file together with a JSON string to the server as a single multipart/form-data
 * POST, in the background, and reports progress on a progress bar inside the given upload dialog.
 * The constructor builds the full URL and resets the bar. doInBackground streams the JSON part and
 * then the file part, publishing a percentage after each chunk, and returns either the response
 * body or an error text. onPostExecute shows error texts. Otherwise it parses the body as JSON and
 * passes the jsondata and message to the dialog's AfterAsync along with the stored Mode.
 */
package com.cytetor.helperapp.Helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.cytetor.helperapp.Dialog_Upload_Progress;
import com.cytetor.helperapp.R;
import com.cytetor.helperapp.Utility.CommonUtility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileWithJSON extends AsyncTask<String, String, String> {
    private String ServerRelativePath="";
    private String JSONData;
    private Dialog_Upload_Progress fragment;
    private String Mode;
    private ProgressDialog pDialog;
    private Activity contextActivity;
    private String mCurrentFileName="";
    private String FilePath="";
    ProgressBar pb;
    /**
     * ServerRelativePath is appended to MySettings.POST_URL, so callers pass only the path. Mode
     * is not used for the upload and is handed back unchanged to the dialog's AfterAsync on
     * success.
     */
    public UploadFileWithJSON(Dialog_Upload_Progress fragment, String ServerRelativePath, String FilePath, String FileName, String JSONData ,String Mode)
    {
        this.fragment=fragment;
        this.ServerRelativePath=MySettings.POST_URL+ServerRelativePath;
        this.FilePath=FilePath;
        this.JSONData=JSONData;
        mCurrentFileName=FileName;
        this.Mode=Mode;
        // The bar is looked up once in the dialog's rootView and reset to 0 of 100, because
        // onProgressUpdate writes whole percentages into it.
        pb=(ProgressBar) fragment.rootView.findViewById(R.id.upload_progress);
        pb.setMax(100);
        pb.setProgress(0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        String request_result="";
        try {
            File sourceFile = new File(this.FilePath);
            // Missing, non-regular or zero-length files skip the request entirely and leave an
            // empty result.
            if (sourceFile.isFile() && sourceFile.length()>0) {
                final String boundary = "*****";
                FileInputStream inputStream = new FileInputStream(sourceFile);
                URL url ;
                url = new URL(this.ServerRelativePath);
                // The size reported by available() is the denominator for every progress value.
                // Chunks are read in pieces of at most 1 MiB (1048576 bytes).
                int bytesAvailable_total =  inputStream.available();
                int bufferSize = Math.min(bytesAvailable_total, 1048576);
                byte[] buffer = new byte[bufferSize];
                // The first chunk is read before the connection opens, so the loop below starts
                // with data already in the buffer.
                int bytesRead = inputStream.read(buffer, 0, bufferSize);
                int total_bytesRead=0;
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("ENCTYPE","multipart/form-data");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // Chunked streaming sends the body in 512-byte chunks instead of buffering the
                // whole request to learn its length.
                connection.setChunkedStreamingMode(512);
                DataOutputStream request = new DataOutputStream(connection.getOutputStream());
                // JSON part
                request.writeBytes("--" + boundary + "\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"UploadModal\"" + "\r\n");
                request.writeBytes("\r\n");
                request.writeBytes(this.JSONData + "\r\n");
                // file part
                request.writeBytes("--" + boundary + "\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"Attachment\";filename="+"\""+mCurrentFileName + "\"\r\n");
                request.writeBytes("Content-Type: application/octet-stream" + "\r\n");
                request.writeBytes("\r\n");
                // Each pass writes the current chunk, then reads the next one sized by what is
                // still available. The loop stops when a read returns 0 or -1.
                while (bytesRead > 0) {
                    request.write(buffer, 0, bytesRead);
                    bufferSize= Math.min(inputStream.available(), 1048576);
                    total_bytesRead+=bytesRead;
                    // The count is cast to long before multiplying by 100 so that large files do
                    // not overflow int. For example, with 3000000 bytes in total and 1048576 sent,
                    // the value is 104857600/3000000, which truncates to 34.
                    String progress=""+(long)total_bytesRead*100/bytesAvailable_total;

                    publishProgress(progress);

                    Log.i("All Bytes , Readed , %" , String.valueOf(bytesAvailable_total)+", "+String.valueOf(total_bytesRead)+" , "+progress);
                    bytesRead = inputStream.read(buffer, 0, bufferSize);
                }

                // The closing boundary carries a trailing "--", which marks the end of the
                // multipart body.
                request.writeBytes("\r\n");
                request.writeBytes("--" + boundary + "--" + "\r\n");

                // Only HTTP 200 has its body read, with lines joined and no separators between
                // them. Any other status becomes the localized error caption plus the connection
                // message.
                int serverResponseCode = connection.getResponseCode();
                if(serverResponseCode == 200){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer result = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    request_result=result.toString();
                }
                else
                {
                    request_result=fragment.getActivity().getResources().getString(R.string.common_caption_error)+" : "+fragment.getActivity().getResources().getString(R.string.commmn_message_internet_connection_not_found);
                }
                inputStream.close();
                request.flush();
                request.close();
            }
            else
            {
                request_result="";
                CommonUtility.ShowMessage(fragment.getActivity(),fragment.getActivity().getResources().getString(R.string.common_please_check_file_is_not_valid));
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                // An error text is built from the exception message only if no result has been set
                // yet.
                if(request_result.equals("")) request_result=fragment.getActivity().getResources().getString(R.string.common_caption_error)+" : "+ex.getMessage();
            }catch(Exception exm){exm.printStackTrace();}
        }
        return request_result;
    }
    @Override
    protected void onProgressUpdate(String... progress) {
        if(this.pb!=null) {
            // Progress strings are always whole numbers from the integer division above, so
            // parseInt accepts them.
            this.pb.setProgress(Integer.parseInt(progress[0]));
        }
    }
    @Override
    protected void onPostExecute(String res) {
        // The result is dropped if the dialog has been detached from its activity by the time the
        // task finishes.
        if(this.fragment==null || this.fragment.getActivity() == null) return;
        this.contextActivity=this.fragment.getActivity();
        // A result whose lowercase form starts with "error : " is shown as it is.
        if(res.toLowerCase().startsWith("error : "))
        {
            CommonUtility.ShowMessage(this.contextActivity,res);
        }
        else {
            try {
                // The body must be a JSON object with string-readable result, message and jsondata
                // keys. An empty result, as produced for an invalid file, fails here and is shown
                // as a JSON error.
                JSONObject jsonObject = new JSONObject(res);
                String result = jsonObject.getString("result");
                String message = jsonObject.getString("message");
                String jsondata = jsonObject.getString("jsondata");
                if (result.equals("success")) {
                    fragment.AfterAsync(jsondata,Mode,message,null,null);
                } else {
                    CommonUtility.ShowMessage(this.contextActivity, this.contextActivity.getResources().getString(R.string.common_caption_error) + " : " + message);
                }
            } catch (JSONException ex) {
                CommonUtility.ShowMessage(this.contextActivity, this.contextActivity.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }
}
