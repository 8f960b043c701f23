/*
 * Shows the signed-in helper's profile and sends edits back to the server. onCreateView inflates
 * the layout and binds the fields, and onViewCreated sets fonts, loads the profile picture, wires
 * the photo dialog and starts the first request. AfterAsync receives every response as a chain.
 * The "country" reply fills the spinner and then asks for "userprofile". That reply fills the
 * fields and arms the submit button, and the "update_profile" reply shows the server message and
 * opens fragment 2. The order matters because the profile's country can only be selected once the
 * spinner holds the country list.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytetor.helperapp.Adapters.Adapter_Country;
import com.cytetor.helperapp.Entity.country;
import com.cytetor.helperapp.Entity.helper;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.FragmentHTTPHandler;
import com.cytetor.helperapp.Helpers.MySettings;
import com.cytetor.helperapp.Utility.AnimateUtility;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.CommonUtility;
import com.cytetor.helperapp.Utility.Validator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsUpdateFragment extends BaseFragment implements AfterAsyncMethod {

    public TextView btnsubmitrequest;
    /**
     * Editable profile fields. Pincode and altmobile are sent but never checked, and altemail is
     * checked only for format when it is not blank.
     */
    EditText firstname, lastname, address, city, state, mobile, pincode, altmobile, altemail;

    /**
     * A read-only email shown from the profile. Submit checks that it is not empty, but it is not
     * part of the update payload.
     */
    TextView email;
    Spinner spinner_country;
    /**
     * Starts empty and is replaced by the list parsed from the "country" response. That list also
     * backs the spinner adapter.
     */
    List<country> countries = new ArrayList<>();

    ImageView imgclient, imgcamera, imggallery;
    ImageView imgedit;
    ScrollView sv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootview = inflater.inflate(
                R.layout.fragment_settings_update, container, false);

        // self keeps a reference to the fragment, because the submit listener is an anonymous
        // class where this is the listener. act and gc must be set before onViewCreated, which
        // uses them for every request.
        self = this;
        act  = (BaseActivity)getActivity();
        gc = new GlobalClass(act);
        sv = (ScrollView)rootview.findViewById(R.id.scrollview);
        imgclient = (ImageView) rootview.findViewById(R.id.imgclient);
        imgcamera = (ImageView) rootview.findViewById(R.id.imgcamera);
        imggallery = (ImageView) rootview.findViewById(R.id.imggallery);

        firstname = (EditText)rootview.findViewById(R.id.firstname);
        lastname = (EditText)rootview.findViewById(R.id.lastname);
        email = (TextView)rootview.findViewById(R.id.email);

        address = (EditText)rootview.findViewById(R.id.address);
        city = (EditText)rootview.findViewById(R.id.city);
        state = (EditText)rootview.findViewById(R.id.state);
        mobile = (EditText)rootview.findViewById(R.id.mobile);
        pincode = (EditText)rootview.findViewById(R.id.pincode);

        altmobile = (EditText)rootview.findViewById(R.id.altmobile);
        altemail = (EditText)rootview.findViewById(R.id.altemail);

        btnsubmitrequest = (TextView)rootview.findViewById(R.id.btnsubmitrequest);     // Button

        // Spinner Drop down elements
        spinner_country = (Spinner)rootview.findViewById(R.id.country);

        return rootview;
    }

    /**
     * After the views exist, sets fonts, loads the picture, wires the photo dialog, and then
     * starts the country request that begins the response chain in AfterAsync.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFont((TextView)rootview.findViewById(R.id.heading6));

        setFont((TextView)rootview.findViewById(R.id.heading7));
        setFont((TextView)rootview.findViewById(R.id.heading8));
        setFont((TextView)rootview.findViewById(R.id.heading81));
        setFont((TextView)rootview.findViewById(R.id.heading82));
        setFont((TextView)rootview.findViewById(R.id.heading9));
        setFont((TextView)rootview.findViewById(R.id.heading10));
        setFont((TextView)rootview.findViewById(R.id.heading11));
        setFont((TextView)rootview.findViewById(R.id.heading19));
        setFont((TextView)rootview.findViewById(R.id.heading22));
        setFont((TextView)rootview.findViewById(R.id.cap_camera));
        setFont((TextView)rootview.findViewById(R.id.cap_gallery));
        setFont((TextView)rootview.findViewById(R.id.btnclosedialog));


        setFont(firstname);
        setFont(lastname);
        setFont(email);
        setFont(address);
        setFont(city);
        setFont(state);
        setFont(mobile);
        setFont(pincode);
        setFont(altmobile);
        setFont(altemail);
        setFont(btnsubmitrequest);

        // The picture is fetched by GET with the session and device identity in the query string.
        // The numeric user id is converted to text by CastUtility.
        String imgurl = MySettings.POST_URL + "ProfilePicture?authkey=" + gc.getAuthKey() + "&deviceid=" + CommonUtility.getDeviceId(act) + "&devicename=android&pushid=" + gc.getFCMToken() + "&appversion=" + CommonUtility.getAppVersion(act) + "&userid=" + CastUtility.CastAsString(gc.getUserId());
        // Both disk and memory caching are turned off, so each load fetches the picture from the
        // server instead of reusing an earlier copy.
        Glide.with(act)
                .load(imgurl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imgclient);

        //Edit image
        imgedit = (ImageView) rootview.findViewById(R.id.imgedit);
        // Tapping the edit icon shows the modal frame holding the camera and gallery choices. The
        // close button below hides it again.
        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootview.findViewById(R.id.modalframe).setVisibility(View.VISIBLE);
            }
        });
        //Close dialog
        rootview.findViewById(R.id.btnclosedialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootview.findViewById(R.id.modalframe).setVisibility(View.GONE);
            }
        });
        //Open Camera
        rootview.findViewById(R.id.layout_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image capture is handed to the hosting activity; the fragment only offers the
                // choice.
                act.OpenCameraForImage();
            }
        });
        //Open Gallery
        rootview.findViewById(R.id.layout_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.OpenGalleryforImage();
            }
        });

        //GET COUNTRY
        new FragmentHTTPHandler(this,"master","{\"requestmodal\":{\"userid\":\""+gc.getUserId()+"\",\"authkey\":\""+gc.getAuthKey()+"\",\"deviceid\":\""+ CommonUtility.getDeviceId(act)+"\",\"pushid\":\""+gc.getFCMToken()+"\",\"devicename\":\"android\",\"appversion\":\""+CommonUtility.getAppVersion(act)+"\"},\"name\":\"country\"}","country").execute();
    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonValue(String value) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
        // control characters. The substring then drops the outer quotes. For example, a"b becomes
        // "a\"b" and is returned as a\"b, ready to paste between quotes.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Scans the adapter from position 0 and selects the first country whose country_id equals the
     * value cast to int. If nothing matches, the current selection is left alone. Every adapter
     * item is cast to country.
     */
    private void selectSpinnerItemByValue(Spinner spnr, Object value) {
        for (int position = 0; position < spnr.getCount(); position++) {
            if (((country) spnr.getItemAtPosition(position)).country_id == CastUtility.CastAsInt(value)) {
                spnr.setSelection(position);
                return;
            }
        }
    }

    /**
     * Branches on the return tag given when each request was started. Any exception in a branch
     * falls through to the catch at the end.
     */
    @Override
    public void AfterAsync(String response, String ReturnTag, String message, View view, Object object) {
        try {
            if (ReturnTag == "userprofile") {
                // The button stays hidden while the fields are filled and its listener is
                // attached. It becomes visible again at the end of this branch, so it cannot be
                // pressed before the profile is loaded.
                btnsubmitrequest.setVisibility(View.GONE);
                Log.i("client profile response", response);
                Gson gson = new Gson();
                // Gson maps the reply onto helper. Each toString() below throws on a null field,
                // which sends control to the catch block and shows the error message.
                helper profile = gson.fromJson(response, helper.class);
                firstname.setText(profile.getHelperFirstname().toString());
                lastname.setText(profile.getHelperLastname().toString());
                email.setText(profile.getEmail().toString());
                address.setText(profile.getAddress().toString());
                city.setText(profile.getCity().toString());
                state.setText(profile.getState().toString());
                mobile.setText(profile.getContactno().toString());
                pincode.setText(profile.getPinCode().toString());

                // This only works because the "country" branch set the adapter before it started
                // this request.
                selectSpinnerItemByValue(spinner_country, profile.getcountry_id());

                altmobile.setText(profile.getContactno1().toString());
                altemail.setText(profile.getEmail1().toString());

                btnsubmitrequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected country is read at click time, so it reflects any change
                        // the user made after the profile was loaded.
                        country country_temp = (country) spinner_country.getSelectedItem();
                        int country_id = country_temp.country_id;
                        AnimateUtility.AnimateView(act,v);

                        // Checks run in order, and the first failure shows its toast and stops.
                        // For example, a blank city with a blank mobile reports only the city.
                        if (firstname.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_first_name));
                        } else if (lastname.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_last_name));
                        } else if (email.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_email_address));
                        } else if (address.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_address));
                        } else if (city.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_city));
                        } else if (state.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_state));
                        } else if (country_id <= 0) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_select_country));
                        } else if (mobile.getText().toString().trim().equals("")) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_contact_no));
                        }
                        else if (!altemail.getText().toString().trim().equals("")  && !Validator.isValidEmail(altemail.getText().toString().trim())) {
                            CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_valid_email_address));
                        }
                        else {
                            // The request JSON is built by concatenation, with typed text passed
                            // through jsonValue. helperid repeats the user id, and country_id is
                            // sent as a quoted string. The reply comes back with the tag
                            // "update_profile".
                            new FragmentHTTPHandler(self, "update_profile","{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act)  + "\"},\"helper\":{\"helperid\":\"" + gc.getUserId() + "\",\"helper_firstname\":\"" + jsonValue(firstname.getText().toString().trim()) + "\",\"helper_lastname\":\"" + jsonValue(lastname.getText().toString().trim()) + "\",\"address\":\"" + jsonValue(address.getText().toString().trim()) + "\",\"city\":\"" + jsonValue(city.getText().toString().trim()) + "\",\"state\":\"" + jsonValue(state.getText().toString().trim()) + "\",\"pincode\":\"" + jsonValue(pincode.getText().toString().trim()) + "\",\"email1\":\""+jsonValue(altemail.getText().toString().trim())+"\",\"country_id\":\"" + CastUtility.CastAsString(country_id).trim() + "\",\"contactno\":\"" + jsonValue(mobile.getText().toString().trim()) + "\",\"contactno1\":\"" + jsonValue(altmobile.getText().toString().trim()) + "\"}}","update_profile").execute();
                        }
                    }
                });
                btnsubmitrequest.setVisibility(View.VISIBLE);
            } else if (ReturnTag == "update_profile") {
                // Shows the message passed back with the reply, then asks the activity to open
                // fragment 2.
                CommonUtility.ShowToast(act, message);
                act.OpenFragment(2);
            } else if (ReturnTag == "country") {
                // The date pattern is used when parsing date-typed fields of country from strings
                // like 2020-01-31T10:15:00.000Z.
                Gson gson = new GsonBuilder().setDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
                // Arrays.asList returns a fixed-size list backed by the parsed array, so items
                // cannot be added to or removed from countries afterwards.
                countries = Arrays.asList(gson.fromJson(response, country[].class));

                Adapter_Country simplespinnerAdapter = new Adapter_Country(act, R.layout.row_layout_spinner_item, countries);
                // Once the spinner has its adapter, the profile request is sent. Its reply lands
                // in the "userprofile" branch, where the country can now be matched.
                spinner_country.setAdapter(simplespinnerAdapter);

                //GET PROFILE
                new FragmentHTTPHandler(this, "userprofile", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act)  + "\"}}", "userprofile").execute();
            }
        } catch (Exception e) {
            // Shows an error dialog with the exception's message. The screen keeps whatever state
            // it reached before the failure.
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + e.getMessage());
        }
    }

    /**
     * Restores the header icon on back navigation. The cast requires the hosting activity to be a
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {
        ((HomeActivity) act).SetHeaderIcon(true);
    }
}
