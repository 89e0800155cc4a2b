package hnim.minh.admin.appmfishstore.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Helper {

    /**
     * Loads the animation resource i and starts it on the view at once. A new Animation object is
     * built on every call, so views never share one.
     */
    public static void loadAnimation(int i, View view, Context context){
        Animation mLodAnimation;
        mLodAnimation = AnimationUtils.loadAnimation(context, i);
        view.startAnimation(mLodAnimation);
    }
}
