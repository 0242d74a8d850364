// Stand-in for Facebook Audience Network's Ad (no ad SDK is served here): what an ad event is about.
package com.facebook.ads;

public interface Ad {
}
