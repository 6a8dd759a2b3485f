/* Stand-in for the Lelink cast SDK media description (not served): holds URL, type and device. */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {

    private String mUrl;
    private int mType;
    private LelinkServiceInfo mServiceInfo;

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo info) {
        mServiceInfo = info;
    }
}
