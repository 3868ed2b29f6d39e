// Stand-in for youth banner 1.4's OnBannerListener (that API is not served by any registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
