package hnim.minh.admin.appmfishstore.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class Helper {

    /**
     * Loads the animation resource animationId and starts it on the view at once. A new Animation
     * object is built on every call, so views never share one.
     */
    public static void loadAnimation(int animationId, View view, Context context){
        view.startAnimation(AnimationUtils.loadAnimation(context, animationId));
    }
}
