/*
 * Loads the alpha_animation resource and starts it on the given view, once per call and with no
 * completion callback.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cytetor.helperapp.R;

public class AnimateUtility {
    public static void AnimateView(Activity context, View view)
    {
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.alpha_animation);
        view.startAnimation(animation);
    }
}
