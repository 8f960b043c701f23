package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseFragment self;
    public View rootview;
    public BaseActivity act;
    public GlobalClass gc;

    public void setFont(TextView textview) {
        act.setFont(textview);
    }

    public void OpenFragment(int gotoFragment) {
        act.OpenFragment(gotoFragment);
    }

    public void OpenFragment(int gotoFragment, boolean addToStack) {
        act.OpenFragment(gotoFragment, null, addToStack);
    }

    public void OpenFragment(int gotoFragment, Bundle args, boolean addToStack) {
        act.OpenFragment(gotoFragment, args, addToStack);
    }

    // Called by the activity when the back key leaves this page
    public void onBackPressed() {
    }
}
