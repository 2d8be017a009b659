// Stand-in for Youth Banner (com.youth:banner 1.4.x), written from this app's calls: click listener of Banner.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
