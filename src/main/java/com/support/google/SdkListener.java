/*
 * Marker interface with no methods for implementers to provide.
 */
package com.support.google;

public interface SdkListener {
}
