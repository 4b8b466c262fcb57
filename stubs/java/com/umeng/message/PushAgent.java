// Stand-in for the Umeng push SDK: no push service is reached here; it only counts app starts.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private int starts;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Marks one start of the app (the push statistics hook). */
    public void onAppStart() {
        starts++;
    }
}
