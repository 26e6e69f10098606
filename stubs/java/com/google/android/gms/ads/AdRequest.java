/*
 * Stand-in for Google Mobile Ads, which is not served here: an ad request. It fetches nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
