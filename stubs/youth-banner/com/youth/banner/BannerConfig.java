// Stand-in for youth banner 1.4's BannerConfig (that API is not served by any registry).
package com.youth.banner;

public class BannerConfig {
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
