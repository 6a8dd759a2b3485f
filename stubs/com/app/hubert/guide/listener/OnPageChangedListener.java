/* Replacement for the NewbieGuide library (not served): called with the index of each page shown. */
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
