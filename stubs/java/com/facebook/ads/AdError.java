/*
 * Stand-in for Facebook Audience Network, which is not served here: why an ad failed.
 */
package com.facebook.ads;

public class AdError {
}
