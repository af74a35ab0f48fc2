/*
 * Declares a single no-argument callback method, onInit.
 */
package com.support.google;

public interface InitCallback {
    void onInit();
}
