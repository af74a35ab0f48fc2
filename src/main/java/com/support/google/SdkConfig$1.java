package com.support.google;

import java.util.Comparator;

final class SdkConfig$1 implements Comparator {
    SdkConfig$1() {
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((String) a).compareTo((String) b);
    }
}
