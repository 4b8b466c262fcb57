package com.dordefen.tribes;

import android.app.Application;

import com.dordefen.configs.AppCfg;

public class TribesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCfg.init(this);
    }
}
