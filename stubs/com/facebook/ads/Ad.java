// Stand-in for the Facebook Audience Network SDK, which needs its ad servers: see README.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad interface declares getPlacementId and destroy.
 */
public interface Ad {
}
