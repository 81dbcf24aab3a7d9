// Stand-in for youth banner 1.4's OnBannerListener (served 2.x differs): a tapped page's position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
