// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): why an ad failed.
package com.facebook.ads;

/**
 * Holds only a message; the real AdError also has an error code.
 */
public final class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
