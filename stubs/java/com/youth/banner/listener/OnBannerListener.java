// Stand-in for the youth Banner's click callback: position is the index in the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
