/*
 * Shows the details of one help request and, based on its status, turns on the buttons that move
 * the request forward on the server. ShowDetails must store a vm_helper_helpdetails before the
 * view is created. onCreateView binds the views, and onViewCreated sets fonts and then calls
 * ShowData, which fills the labels and sets up the buttons. After the user confirms, each button
 * builds a JSON body and runs a FragmentHTTPHandler with this fragment as its callback. AfterAsync
 * then matches the tag it is given and either refreshes containerfragment or calls
 * OpenFragment(0), so containerfragment must be set before any reply arrives.
 */
package com.cytetor.helperapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytetor.helperapp.Entity.vm_helper_helpdetails;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.FragmentHTTPHandler;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.CommonUtility;

/**
 * Implements AfterAsyncMethod so that FragmentHTTPHandler can pass each server reply back to
 * AfterAsync, along with the tag given when the request was started.
 */
public class HelpSummaryFragment extends BaseFragment implements AfterAsyncMethod{

    /**
     * Value labels for the help request. ShowData fills them, and onViewCreated sets their font.
     */
    TextView orderno;
    TextView spackagedetails;
    TextView spackage;
    TextView status;
    TextView requestedon;
    TextView timehelprequired;
    TextView comments;
    TextView cameraaccess;
    TextView charges;
    TextView nextstatus;

    /**
     * Client and help-location labels. The client's phone number shown here is also what the
     * add-contact and call buttons use.
     */
    TextView lblclient_name;
    TextView lblclient_mobile;
    TextView lblclient_address;
    TextView lblhelp_address;

    /**
     * Contact row, shown only when the status is 20 or higher. Its two buttons start system
     * intents instead of making server calls.
     */
    View helper_action;
    View btnaddcontact;
    View btncall;

    /**
     * The two action buttons. ShowData changes their captions and click listeners for each status.
     */
    TextView btnsubmit;
    TextView btncancel;

    /**
     * Wrappers around the action buttons. layout_action is hidden first and is shown again only
     * for status 10, 20, 30 or 40.
     */
    View layout_ok;
    View layout_cancel;
    View layout_action;

    View ratingsbox;
    RatingBar ratingBar;
    /**
     * Service category of the loaded help. ShowData copies it in, and the value 6 switches to the
     * shortened layout.
     */
    int servicecatid = 0;


    /**
     * Parent fragment whose ShowData is called again after accept, document-collected or completed
     * replies. It must be set before those replies arrive, or AfterAsync reaches the error
     * message.
     */
    public HelpsDetailsFragment containerfragment;
    /**
     * Assigned only through ShowDetails. ShowData reads it, and so does every click handler at the
     * moment it runs.
     */
    vm_helper_helpdetails helpDetails;
    /**
     * Only inflates the layout and stores the view references. The data is filled in later, in
     * onViewCreated, so these fields must be set before ShowData runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_helpsummary, container, false);

        // These shared fields are used later: self becomes the callback for FragmentHTTPHandler,
        // gc supplies the user id, auth key and push token, and act is used to build dialogs and
        // to look up views outside this fragment.
        self = this;
        rootview = view;
        act = (BaseActivity) getActivity();
        gc = new  GlobalClass(act);

        orderno= (TextView) rootview.findViewById(R.id.orderno);
        spackage= (TextView) rootview.findViewById(R.id.spackage);
        spackagedetails= (TextView) rootview.findViewById(R.id.spackagedetails);
        status= (TextView) rootview.findViewById(R.id.status);
        requestedon= (TextView) rootview.findViewById(R.id.requestedon);
        timehelprequired= (TextView) rootview.findViewById(R.id.timehelprequired);
        cameraaccess= (TextView) rootview.findViewById(R.id.cameraaccess);
        comments= (TextView) rootview.findViewById(R.id.comments);
        charges= (TextView) rootview.findViewById(R.id.charges);
        nextstatus= (TextView) rootview.findViewById(R.id.nextstatus);

        lblclient_name= (TextView) rootview.findViewById(R.id.lblclient_name);
        lblclient_mobile= (TextView) rootview.findViewById(R.id.lblclient_mobile);
        lblclient_address= (TextView) rootview.findViewById(R.id.lblclient_address);
        lblhelp_address= (TextView) rootview.findViewById(R.id.lblhelp_address);

        helper_action= rootview.findViewById(R.id.helper_action);
        btnaddcontact= rootview.findViewById(R.id.btnaddcontact);
        btncall= rootview.findViewById(R.id.btncall);

        btnsubmit= (TextView) rootview.findViewById(R.id.btnsubmit);
        btncancel= (TextView) rootview.findViewById(R.id.btncancel);

        ratingsbox= rootview.findViewById(R.id.ratingsbox);
        ratingBar= (RatingBar) rootview.findViewById(R.id.ratingBar);

        layout_ok = rootview.findViewById(R.id.layout_ok);
        layout_cancel = rootview.findViewById(R.id.layout_cancel);
        layout_action = rootview.findViewById(R.id.layout_action);
        return view;

    }

    /**
     * Runs after onCreateView, so rootview and the bound fields are ready before the fonts are set
     * and the data is shown.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setFont((TextView) rootview.findViewById(R.id.heading_orderno));
        setFont((TextView) rootview.findViewById(R.id.heading_pack));
        setFont((TextView) rootview.findViewById(R.id.heading_pack2));
        setFont((TextView) rootview.findViewById(R.id.heading5));
        setFont((TextView) rootview.findViewById(R.id.heading12));
        setFont((TextView) rootview.findViewById(R.id.heading13));
        setFont((TextView) rootview.findViewById(R.id.heading131));
        setFont((TextView) rootview.findViewById(R.id.heading16));
        setFont((TextView) rootview.findViewById(R.id.heading17));
        setFont((TextView) rootview.findViewById(R.id.heading15));
        setFont((TextView) rootview.findViewById(R.id.heading161));
        // These two are held as plain View fields, but here they are cast to TextView so setFont
        // can style them.
        setFont((TextView) rootview.findViewById(R.id.btnaddcontact));
        setFont((TextView) rootview.findViewById(R.id.btncall));

        setFont(orderno);
        setFont(status);
        setFont(requestedon);
        setFont(timehelprequired);
        setFont(cameraaccess);
        setFont(comments);
        setFont(charges);
        setFont(nextstatus);
        setFont(spackage);
        setFont(spackagedetails);
        setFont(lblclient_name);
        setFont(lblclient_mobile);
        setFont(lblclient_address);
        setFont(lblhelp_address);
        setFont(btnsubmit);
        setFont(btncancel);

        // Fills the screen right away. If ShowDetails has not run, helpDetails is null, and the
        // catch in ShowData shows an error message.
        ShowData();
    }

    /**
     * Copies helpDetails into the labels, then picks which sections to show from the service id,
     * the service category and the status id. One chain on statusid sets the action buttons, and a
     * separate check on statusid >= 20 turns on the contact row. Any exception, including a
     * missing nested object, is caught and shown as an error message.
     */
    public void ShowData(){

        try {
            // Hidden first so that any status other than 10, 20, 30 or 40 ends with no action
            // buttons showing.
            layout_action.setVisibility(View.GONE);


            orderno.setText(helpDetails.helpdetails.help.getOrderNo());
            spackage.setText(helpDetails.helpdetails.help.getPackagename());
            spackagedetails.setText(helpDetails.helpdetails.help.getPackagedescription());
            status.setText(helpDetails.helpdetails.help.getHelp_statusname());
            requestedon.setText(helpDetails.helpdetails.help.getRequestedon_formatted());
            timehelprequired.setText(helpDetails.helpdetails.help.getTimeHelpRequired_formatted());
            // Turns the boolean into "Yes" or "No" for display.
            cameraaccess.setText(helpDetails.helpdetails.help.getCameraAccess() ? "Yes" : "No");
            comments.setText(helpDetails.helpdetails.help.getComments());
            charges.setText(helpDetails.helpdetails.help.getCharges());
            nextstatus.setText(helpDetails.helpdetails.help.getHelp_statusnamewaiting());
            lblclient_name.setText(helpDetails.helpdetails.help.getClient_name());
            lblclient_mobile.setText(helpDetails.client.getContactno());
            // Joined with ", " after the first part and with "," between the rest, so A, B, C, D
            // becomes "A, B,C,D". A null part is written out as "null" by string concatenation.
            lblclient_address.setText(helpDetails.client.getAddress() + ", " + helpDetails.client.getCity() + "," + helpDetails.client.getCountry_Name() + "," + helpDetails.client.getPinCode());
            lblhelp_address.setText(helpDetails.helpdetails.help.getHelp_address1() + ", " + helpDetails.helpdetails.help.getHelp_address2() + "," + helpDetails.helpdetails.help.getHelp_city() + "," + helpDetails.helpdetails.help.getHelp_state() + "," + helpDetails.helpdetails.help.getHelp_country_name());

            // Stored in a field so the category can be checked again further down.
            servicecatid = helpDetails.helpdetails.help.getServiceCatid();

            // Service ids 18 and 19 show the GPS section instead of the camera section, and every
            // other id does the opposite.
            if (helpDetails.helpdetails.help.getServiceid() == 18 || helpDetails.helpdetails.help.getServiceid() == 19) {
                // These two views are looked up in the activity, not in rootview, so they must
                // exist in the activity's layout.
                act.findViewById(R.id.vw_camera).setVisibility(View.GONE);
                act.findViewById(R.id.vw_gps).setVisibility(View.VISIBLE);
            } else {
                act.findViewById(R.id.vw_camera).setVisibility(View.VISIBLE);
                act.findViewById(R.id.vw_gps).setVisibility(View.GONE);
            }

            // Category 6 hides the camera/GPS, next-activity and package sections and renames the
            // heading13 caption. Other categories show those sections, and they may also show the
            // rating.
            if (servicecatid == 6) {
                rootview.findViewById(R.id.vw_camera_gps).setVisibility(View.GONE);
                rootview.findViewById(R.id.vw_nextactivity).setVisibility(View.GONE);
                rootview.findViewById(R.id.vw_package).setVisibility(View.GONE);

                TextView txt = (TextView) rootview.findViewById(R.id.heading13);
                txt.setText(getResources().getString(R.string.common_caption_served_on));

            } else {
                rootview.findViewById(R.id.vw_camera_gps).setVisibility(View.VISIBLE);
                rootview.findViewById(R.id.vw_nextactivity).setVisibility(View.VISIBLE);
                rootview.findViewById(R.id.vw_package).setVisibility(View.VISIBLE);
                // The rating box appears only when the status is above 50 and the category is not
                // 6. For example, status 60 shows the stored feedback, and status 50 does not.
                if (helpDetails.helpdetails.help.getStatusid() > 50) {
                    ratingsbox.setVisibility(View.VISIBLE);
                    ratingBar.setRating(helpDetails.helpdetails.help.getFeedback());
                }
            }
            // Status 10 shows both buttons: accept on btnsubmit and reject on btncancel. Each one
            // asks for confirmation before sending the acceptreject call.
            if (helpDetails.helpdetails.help.getStatusid() == 10) {
                layout_action.setVisibility(View.VISIBLE);
                layout_ok.setVisibility(View.VISIBLE);
                layout_cancel.setVisibility(View.VISIBLE);
                btnsubmit.setVisibility(View.VISIBLE);
                btncancel.setVisibility(View.VISIBLE);
                // The caption and listener are set again on every ShowData call. The last
                // assignment replaces any earlier listener.
                btnsubmit.setText(getResources().getString(R.string.common_button_accept));
                btnsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new AlertDialog.Builder(act)
                                .setTitle(getResources().getString(R.string.common_caption_help_request))
                                .setMessage(getResources().getString(R.string.help_details_message_do_you_want_to_accept_this_request))
                                .setIcon(R.drawable.logo_icon)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // The help id is read when the user confirms, not when the
                                        // listener is created, so it follows the current
                                        // helpDetails.
                                        int helpid = helpDetails.helpdetails.help.getHelpid();

                                        // The JSON body is built by string concatenation. It holds
                                        // the session fields, the help id and result "1". The last
                                        // argument, 1, matches the value AfterAsync casts from its
                                        // object parameter to tell an accept from a reject.
                                        new FragmentHTTPHandler(self, "acceptreject", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"helpid\":\"" + CastUtility.CastAsString(helpid) + "\",\"result\":\"1\"}", "acceptreject", null, 1).execute();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();



                    }
                });

                btncancel.setText(getResources().getString(R.string.common_button_reject));
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(act)
                                .setTitle(getResources().getString(R.string.common_caption_help_request))
                                .setMessage(getResources().getString(R.string.help_details_message_do_you_want_to_reject_this_request))
                                .setIcon(R.drawable.logo_icon)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int helpid = helpDetails.helpdetails.help.getHelpid();
                                        // Same request as accept, except result is "0" and the
                                        // last argument is 0. AfterAsync then treats the reply as
                                        // a rejection and calls OpenFragment(0).
                                        new FragmentHTTPHandler(self, "acceptreject", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"helpid\":\"" + CastUtility.CastAsString(helpid) + "\",\"result\":\"0\"}", "acceptreject", null, 0).execute();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();

                    }
                });
            } else if (helpDetails.helpdetails.help.getStatusid() == 20) {
                // Status 20 shows only btncancel, now captioned as cancel. Its confirmed click
                // sends the cancel call.
                layout_action.setVisibility(View.VISIBLE);
                layout_ok.setVisibility(View.GONE);
                layout_cancel.setVisibility(View.VISIBLE);
                btnsubmit.setVisibility(View.GONE);
                btncancel.setVisibility(View.VISIBLE);
                btncancel.setText(getResources().getString(R.string.common_button_cancel));
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(act)
                                .setTitle(getResources().getString(R.string.common_caption_help_request))
                                .setMessage(getResources().getString(R.string.help_details_message_do_you_want_to_cancel_this_request))
                                .setIcon(R.drawable.logo_icon)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int helpid = helpDetails.helpdetails.help.getHelpid();
                                        // Uses the shorter FragmentHTTPHandler form with no extra
                                        // object. The cancel branch in AfterAsync does not read
                                        // one.
                                        new FragmentHTTPHandler(self, "cancel", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"helpid\":\"" + CastUtility.CastAsString(helpid) + "\"}", "cancel").execute();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();

                    }
                });


            } else if (helpDetails.helpdetails.help.getStatusid() == 30) {

                // Status 30 shows only btnsubmit. Its caption and confirmation depend on whether
                // the category is 6.
                layout_action.setVisibility(View.VISIBLE);
                layout_ok.setVisibility(View.VISIBLE);
                layout_cancel.setVisibility(View.GONE);
                btnsubmit.setVisibility(View.VISIBLE);
                btncancel.setVisibility(View.GONE);


                if (helpDetails.helpdetails.help.getServiceCatid() == 6) {
                    btnsubmit.setText(getResources().getString(R.string.common_caption_distribution_started));

                    btnsubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int helpid = helpDetails.helpdetails.help.getHelpid();
                            // In category 6 the call goes out right away, with no confirmation
                            // dialog. The same documentcollected tag is used as in the other
                            // categories.
                            new FragmentHTTPHandler(self, "documentcollected", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"helpid\":\"" + CastUtility.CastAsString(helpid) + "\"}", "documentcollected").execute();

                        }
                    });

                } else {
                    // Categories other than 6 ask for confirmation before sending
                    // documentcollected.
                    btnsubmit.setText(getResources().getString(R.string.common_button_help_initated));

                    btnsubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(act)
                                    .setTitle(getResources().getString(R.string.common_caption_help_request))
                                    .setMessage(getResources().getString(R.string.common_message_is_it_ok_to_start_the_help))
                                    .setIcon(R.drawable.logo_icon)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            int helpid = helpDetails.helpdetails.help.getHelpid();
                                            new FragmentHTTPHandler(self, "documentcollected", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"helpid\":\"" + CastUtility.CastAsString(helpid) + "\"}", "documentcollected").execute();

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null).show();
                        }
                    });

                }


            } else if (helpDetails.helpdetails.help.getStatusid() == 40) {
                // Status 40 shows only btnsubmit, which sends helpcompleted after confirmation.
                // Only the caption depends on category 6.
                layout_action.setVisibility(View.VISIBLE);
                layout_ok.setVisibility(View.VISIBLE);
                layout_cancel.setVisibility(View.GONE);
                btnsubmit.setVisibility(View.VISIBLE);
                btncancel.setVisibility(View.GONE);

                if (helpDetails.helpdetails.help.getServiceCatid() == 6) {
                    btnsubmit.setText(getResources().getString(R.string.common_caption_distribution_completed));
                } else {
                    btnsubmit.setText(getResources().getString(R.string.common_caption_help_completed));
                }

                btnsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(act)
                                .setTitle(getResources().getString(R.string.common_caption_help_request))
                                .setMessage(getResources().getString(R.string.common_message_do_you_want_to_close_this_request))
                                .setIcon(R.drawable.logo_icon)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int helpid = helpDetails.helpdetails.help.getHelpid();
                                        // The reply is tagged helpcompleted, and AfterAsync
                                        // answers it by refreshing containerfragment.
                                        new FragmentHTTPHandler(self, "helpcompleted", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"helpid\":\"" + CastUtility.CastAsString(helpid) + "\"}", "helpcompleted").execute();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                });

            }

            // Runs separately from the statusid chain above, so statuses 20, 30, 40 and any higher
            // value show the contact row. Status 10 does not.
            if(helpDetails.helpdetails.help.getStatusid() >= 20){
                helper_action.setVisibility(View.VISIBLE);
                btnaddcontact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system insert-contact screen, filled in with the client name,
                        // an empty email and the client contact number.
                        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);

                        intent.putExtra(ContactsContract.Intents.Insert.NAME, helpDetails.helpdetails.help.getClient_name());

                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, "");

                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, helpDetails.client.getContactno());

                        startActivity(intent);
                    }
                });

                btncall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses ACTION_DIAL with a tel: URI, which opens the dialer with the number
                        // filled in and does not place the call.
                        String calluri = helpDetails.client.getContactno();


                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                "tel", calluri , null));
                        startActivity(intent);
                    }
                });
            }
        }catch (Exception ex){
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }

    }

    /**
     * Only stores the data and does not refresh the views. It must be called before onViewCreated,
     * because ShowData reads helpDetails there.
     */
    public void ShowDetails(vm_helper_helpdetails helpDetails){
        this.helpDetails = helpDetails;
    }

    /**
     * Callback from FragmentHTTPHandler. param is the tag that was passed when the request was
     * started, and object is the extra value, if one was passed.
     */
    @Override
    public void AfterAsync(String result, String param, String message, View loadingView,Object object) {

        try {
            // Tags are compared with ==, so a match depends on param being the same String object
            // that was passed when the request was started.
            if (param == "acceptreject") {
                // 1 means accept: containerfragment is reloaded. Any other value, such as 0, means
                // reject: OpenFragment(0) is called.
                int action = CastUtility.CastAsInt(object);
                CommonUtility.ShowToast(act, message);
                if (action == 1) {
                    Log.i("help accepted", "response : " + result);
                    containerfragment.ShowData();
                } else {
                    Log.i("help rejected", "response : " + result);
                    OpenFragment(0);
                }

            }
            // Starts a new if chain, separate from the acceptreject check above. An acceptreject
            // reply does not match any of these tags.
            if (param == "cancel") {
                Log.i("help cancelled", "response : " + result);
                CommonUtility.ShowToast(act, message);
                OpenFragment(0);
            } else if (param == "documentcollected") {
                Log.i("help documents collcted", "response : " + result);
                CommonUtility.ShowToast(act, message);
                containerfragment.ShowData();
            } else if (param == "helpcompleted") {

                Log.i("help completed", "response : " + result);
                CommonUtility.ShowToast(act, message);
                containerfragment.ShowData();

            }
        }catch (Exception ex){
            // Errors while handling a reply, such as a null containerfragment, are shown as a
            // message and not thrown.
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }
    }

}
