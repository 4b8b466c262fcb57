package com.dordefen.networks.rest;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dordefen.configs.AppCfg;

/**
 * The one Volley queue of the app, built on the application context.
 */
public class VolleySingleQueue {

    private static VolleySingleQueue instance;

    private RequestQueue requestQueue;

    private VolleySingleQueue() {
        requestQueue = Volley.newRequestQueue(AppCfg.getAppContext());
    }

    public static synchronized VolleySingleQueue getInstance() {
        if (instance == null) {
            instance = new VolleySingleQueue();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
