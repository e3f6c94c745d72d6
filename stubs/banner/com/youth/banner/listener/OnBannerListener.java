// Stand-in for Banner 1.x (no registry serves it): only what this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
