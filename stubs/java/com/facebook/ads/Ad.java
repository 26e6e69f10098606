/*
 * Stand-in for Facebook Audience Network, which is not served here: any ad a listener hears of.
 */
package com.facebook.ads;

public interface Ad {
}
