/*
 * Shows one help request as a three-page swipeable view. It reads the help id from its arguments
 * and posts a request for that help's details. On the reply it fills the two title views and
 * builds a ViewPager whose pages show the summary, the history and the extensions. mPager and the
 * adapter are created only in AfterAsync, so tab clicks and highlighting work only after a
 * successful reply.
 */
package com.cytetor.helperapp;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytetor.helperapp.Entity.helphistory;
import com.cytetor.helperapp.Entity.vm_helper_helpdetails;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.FragmentHTTPHandler;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.CommonUtility;

import java.util.List;

public class HelpsDetailsFragment extends BaseFragment implements AfterAsyncMethod {

    TextView pagename, pagename2, btndetails, btnhistory, addon;
    View addonbar, historybar, detailsbar;

    int helpid = 0;
    private ViewPager mPager;
    private List<helphistory> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View Main = inflater.inflate(
                R.layout.fragment_help_details, container,
                false);
        // Fills the fields inherited from BaseFragment; self becomes the callback of the HTTP
        // request and the pager adapter, and gc supplies the credentials for the request body.
        self = this;
        rootview = Main;
        act = (BaseActivity) getActivity();
        gc = new GlobalClass(act);

        pagename = (TextView) rootview.findViewById(R.id.pagename);
        pagename2 = (TextView) rootview.findViewById(R.id.pagename2);
        btndetails= (TextView) rootview.findViewById(R.id.btndetails);
        btnhistory = (TextView) rootview.findViewById(R.id.btnhistory);
        addon = (TextView) rootview.findViewById(R.id.addon);

        detailsbar= rootview.findViewById(R.id.detailsbar);
        historybar= rootview.findViewById(R.id.historybar);
        addonbar= rootview.findViewById(R.id.addonbar);

        return Main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFont(pagename);
        setFont(pagename2);
        setFont(btndetails);
        setFont(btnhistory);
        setFont(addon);

        // A missing helpid key yields 0, which ShowData sends unchanged.
        helpid = getArguments().getInt("helpid", 0);
        Log.i("help details", "calling web service with helpid " + CastUtility.CastAsString(helpid));
        ShowData();
    }

    public void ShowData(){
        // Built by string concatenation: requestmodal carries the session and device fields, and
        // helpid is sent as a JSON string, e.g. helpid 42 becomes "helpid":"42".
        String jsonData = "{\"requestmodal\":{" +
                "\"userid\":\"" + gc.getUserId() + "\"," +
                "\"authkey\":\"" + gc.getAuthKey() + "\"," +
                "\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\"," +
                "\"pushid\":\"" + gc.getFCMToken() + "\"," +
                "\"devicename\":\"android\"," +
                "\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"" +
                "},\"helpid\":\"" + helpid + "\"}";
        // The reply comes back to AfterAsync with the tag helpdetails, which is checked there
        // before parsing.
        new FragmentHTTPHandler(self, "helpdetails", jsonData, "helpdetails").execute();
    }

    /**
     * Resets all three labels and bars to the inactive colours, then paints the chosen one
     * #ff8700; any index other than 1 or 2 highlights details. It also binds the tab clicks to
     * pager pages 0, 1 and 2, so it must run only once mPager exists.
     */
    private void setTab(int index){
        btndetails.setTextColor(Color.parseColor("#AAA000"));
        btnhistory.setTextColor(Color.parseColor("#AAA000"));
        addon.setTextColor(Color.parseColor("#AAA000"));

        detailsbar.setBackgroundColor(Color.parseColor("#FFF000"));
        historybar.setBackgroundColor(Color.parseColor("#FFF000"));
        addonbar.setBackgroundColor(Color.parseColor("#FFF000"));

        switch(index){
            case 0:
                btndetails.setTextColor(Color.parseColor("#ff8700"));
                detailsbar.setBackgroundColor(Color.parseColor("#ff8700"));
                break;
            case 1:
                btnhistory.setTextColor(Color.parseColor("#ff8700"));
                historybar.setBackgroundColor(Color.parseColor("#ff8700"));
                break;
            case 2:
                addon.setTextColor(Color.parseColor("#ff8700"));
                addonbar.setBackgroundColor(Color.parseColor("#ff8700"));
                break;
            default:
                btndetails.setTextColor(Color.parseColor("#ff8700"));
                detailsbar.setBackgroundColor(Color.parseColor("#ff8700"));
                break;
        }

        btndetails.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(0);
            }
        });

        btnhistory.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(1);
            }

        });

        addon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(2);
            }

        });
    }

    @Override
    public void AfterAsync(String result, String tag, String userMsg, View v, Object context) {
        try {
            // Any exception from parsing or from a null part of the parsed object, such as a
            // missing helpdetails or help, lands in the catch and is shown as an error message.
            if (tag == "helpdetails") {
                Log.i("help details", "response : " + result);
                // Dates are read as ISO-style timestamps with milliseconds and a literal Z.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
                vm_helper_helpdetails hd = gson.fromJson(result, vm_helper_helpdetails.class);
                pagename.setText(hd.helpdetails.help.getServiceCatname());
                pagename2.setText(hd.helpdetails.help.getServicename());

                mPager = (ViewPager) rootview.findViewById(R.id.viewpager);
                // The child fragment manager keeps the page fragments nested inside this fragment.
                Adapter_HelpFragmentPager adapter = new Adapter_HelpFragmentPager(getChildFragmentManager(), (HelpsDetailsFragment)self);
                // h must be set before setAdapter, because getItem reads h for every page as soon
                // as the pager asks for one.
                adapter.h = hd;
                mPager.setAdapter(adapter);
                mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // position is the page at the left edge during a scroll, so the highlight
                        // follows the leftmost visible page; setTab is called only from here.
                        setTab(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Unused.
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Unused.
                    }
                });
            }
        }
        catch (Exception ex) {
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }
    }

    /**
     * Restores the logo in the shared header; act must be a HomeActivity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onBackPressed() {
        ((HomeActivity)act).SetHeaderIcon(true);
    }

    /**
     * Supplies the three pages from the parsed response h; the summary and history pages get
     * containerfragment, while the extensions page gets h itself.
     */
    public class Adapter_HelpFragmentPager extends FragmentStatePagerAdapter {
        public vm_helper_helpdetails h = null;
        HelpsDetailsFragment containerfragment = null;
        public Adapter_HelpFragmentPager(FragmentManager fm, HelpsDetailsFragment fragment) {
            super(fm);
            containerfragment = fragment;
        }
        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // Each call creates and fills a new page: 0 gets the whole response, 1 the history
            // list, 2 the extensions list plus the response, and any other position falls back to
            // the summary.
            if (position == 0) {
                f = new HelpSummaryFragment();
                ((HelpSummaryFragment)f).containerfragment = containerfragment;
                ((HelpSummaryFragment)f).ShowDetails(h);
            }
            else if (position == 1) {
                f = new HelpHistoryFragment();
                ((HelpHistoryFragment)f).containerfragment = containerfragment;
                ((HelpHistoryFragment)f).ShowDetails(h.helpdetails.helphistory);
            }
            else if (position == 2) {
                f = new HelpExtensionsFragment();
                ((HelpExtensionsFragment)f).hd = h;
                ((HelpExtensionsFragment)f).ShowDetails(h.helpdetails.helpextensions);
            }
            else{
                f = new HelpSummaryFragment();
                ((HelpSummaryFragment)f).containerfragment = containerfragment;
                ((HelpSummaryFragment)f).ShowDetails(h);
            }
            return f;
        }
        @Override
        public int getCount() {
            return 3;
        }
    }
}
