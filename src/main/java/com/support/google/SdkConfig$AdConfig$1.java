package com.support.google;

import java.util.Comparator;

final class SdkConfig$AdConfig$1 implements Comparator {
    final SdkConfig.AdConfig config;

    SdkConfig$AdConfig$1(SdkConfig.AdConfig config) {
        this.config = config;
    }

    @Override
    public final int compare(Object a, Object b) {
        SdkConfig.AdConfig.AdSource aa = (SdkConfig.AdConfig.AdSource) a;
        SdkConfig.AdConfig.AdSource bb = (SdkConfig.AdConfig.AdSource) b;
        return aa.priority - bb.priority;
    }
}
