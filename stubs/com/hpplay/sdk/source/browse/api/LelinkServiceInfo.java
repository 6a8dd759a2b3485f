/* Stand-in for the Lelink cast SDK device entry (not served): a name and an IP address. */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String mName;
    private final String mIp;

    public LelinkServiceInfo(String name, String ip) {
        mName = name;
        mIp = ip;
    }

    public String getName() {
        return mName;
    }

    public String getIp() {
        return mIp;
    }

    @Override
    public String toString() {
        return "LelinkServiceInfo{name=" + mName + ", ip=" + mIp + "}";
    }
}
