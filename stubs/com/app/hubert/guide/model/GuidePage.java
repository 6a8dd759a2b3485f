/* Replacement for the NewbieGuide library (not served): one guide page (layout, highlighted views, dismiss rules). */
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    public final List<View> highLights = new ArrayList<>();
    public int layoutRes;
    public int[] clickToDismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        if (view != null) {
            highLights.add(view);
        }
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds == null ? new int[0] : clickToDismissIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
