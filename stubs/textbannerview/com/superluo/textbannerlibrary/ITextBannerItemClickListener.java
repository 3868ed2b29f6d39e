// Stand-in for TextBannerView's item click listener (TextBannerView is not served by any registry).
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
