/*
 * Starts an activity of the given class from act and, if asked, finishes act afterwards; a null
 * act does nothing.
 */
package com.zennoria.yzjapplication.tools;

import android.app.Activity;
import android.content.Intent;

public class AppManager {
    /**
     * startActivity
     */
    public static void startActivity(Activity act, Class<?> clz, boolean isFinish) {
        if (act != null) {
            Intent intent = new Intent(act, clz);
            act.startActivity(intent);
            if (isFinish) {
                act.finish();
            }
        }
    }
}
