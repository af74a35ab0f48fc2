/*
 * Groups the two callback contracts an ad reports through: one for loading, one for showing.
 */
package com.support.google.ads;

public final class AdListeners {
    public interface LoadListener {
        void onLoaded();

        void onError(String error);
    }

    public interface ShowListener {
        void onShown();

        void onClicked();

        void onRewarded();

        void onClosed();

        void onError(String error);
    }
}
