// Stand-in for the ali sign-in SDK context (com.ali.auth.third.core.context.KernelContext): no
// sign-in service is started here; it only hands out the application context.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {

    public static Context context;

    /** The SDK's init is never run here, so the running application is asked for instead. */
    public static Context getApplicationContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
