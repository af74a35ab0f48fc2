package com.support.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.s;
import com.support.google.ads.AdListeners;
import com.support.google.ads.VideoAd;
import com.support.google.SdkConfig;

public class Video implements VideoAd {
    private s fbAd;

    @Override
    public void release() {

    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void load(AdListeners.LoadListener listener, boolean first) {

    }

    @Override
    public void show(AdListeners.ShowListener listener) {

    }


    @Override
    public void init(Context context, SdkConfig.AdConfig.AdSource configItem) {

    }

    public void loadAd() {

    }

    public void showAd() {

    }

    public void destroyAd() {

    }

    public void bindActivity(Activity context) {

    }

    public void onActivityResult(int code, int resultCode, Intent data) {
    }
}
