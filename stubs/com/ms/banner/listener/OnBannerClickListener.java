/* Replacement for the com.ms.banner library (not served): called when a banner page is clicked. */
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
