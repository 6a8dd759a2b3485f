/* Stand-in for the Lelink cast SDK (not served): no cast service exists here. bindSdk() reports a
 * local bind, a search finds no device (empty list), and a cast reports that the TV is not online. */
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class LelinkSourceSDK {

    /** Browse result code for a finished search. */
    private static final int BROWSE_DONE = 1;
    /** Error pair the play listener reads as "TV not online". */
    private static final int PUSH_ERROR = 210000;
    private static final int PUSH_ERROR_NOT_ONLINE = 210004;

    private static final LelinkSourceSDK sInstance = new LelinkSourceSDK();

    private IBrowseListener mBrowseListener;
    private ILelinkPlayerListener mPlayListener;
    private IConnectListener mConnectListener;
    private IBindSdkListener mBindSdkListener;
    private Context mContext;

    public static LelinkSourceSDK getInstance() {
        return sInstance;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        mBrowseListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        mPlayListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
        return this;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        mBindSdkListener = listener;
        return this;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        mContext = context.getApplicationContext();
        return this;
    }

    public void bindSdk() {
        if (mBindSdkListener != null) mBindSdkListener.onBindCallback(true);
    }

    public void unBindSdk() {
    }

    public void setOption(int option, Object... values) {
    }

    public void startBrowse() {
        if (mBrowseListener != null) mBrowseListener.onBrowse(BROWSE_DONE, new ArrayList<LelinkServiceInfo>());
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        if (mPlayListener != null) mPlayListener.onError(PUSH_ERROR, PUSH_ERROR_NOT_ONLINE);
    }

    public void stopPlay() {
    }
}
