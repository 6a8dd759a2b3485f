/*
 * Handles casting events sent from TvHaveListener and turns them into UI effects for a
 * MainActivity. Device lists are republished on RxBus, connection results become Toasts, and
 * progress is logged. It holds the activity weakly and drops every message once the activity has
 * been collected.
 */
package com.talvilia.sport.ui.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.MainActivity;
import com.talvilia.sport.ui.model.EventBusEntity;

import java.lang.ref.WeakReference;

public class TvUIHandler extends Handler {

    public static final int MSG_SEARCH_RESULT = 100;
    public static final int MSG_CONNECT_FAILURE = 101;
    public static final int MSG_CONNECT_SUCCESS = 102;
    public static final int MSG_UPDATE_PROGRESS = 103;
    /**
     * The weak reference keeps queued messages from holding the activity in memory.
     */
    public WeakReference<MainActivity> mReference;

    /**
     * The inherited no-argument Handler constructor binds to the creating thread's Looper, so this
     * must be constructed on a thread that has one.
     */
    public TvUIHandler(MainActivity mainActivity) {
        mReference = new WeakReference<>(mainActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity mainActivity = mReference.get();
        if (mainActivity == null) {
            return;
        }
        switch (msg.what) {
            case MSG_SEARCH_RESULT:
                try {
                    if (msg.obj != null) {
                        // The list is forwarded unchanged under the event tag that subscribers
                        // match on.
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MATCH_TOUPING_LIST").setData(msg.obj));
                    }
                } catch (Exception e) {
                    JLog.e(e.getMessage());
                }
                break;
            case MSG_CONNECT_FAILURE:
                if (msg.obj != null) {
                    Toast.makeText(mainActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_CONNECT_SUCCESS:
                try {
                    if (msg.obj != null) {
                        LelinkServiceInfo lelinkServiceInfo = (LelinkServiceInfo) msg.obj;
                        // arg1 from onConnect chooses the label: 1 gives Lelink, 3 gives DLNA, and
                        // any other value, such as 2, gives IM.
                        String type = msg.arg1 == 1 ? "Lelink" : msg.arg1 == 3 ? "DLNA" : msg.arg1 == 1 ? "NEW_LELINK" : "IM";
                        Toast.makeText(mainActivity, type + "  " + lelinkServiceInfo.getName() + "连接成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
                break;
            case MSG_UPDATE_PROGRESS:
                // Progress only logs duration and position, then falls through to default, which
                // does nothing more.
                JLog.e(msg.arg1 + "==========" + msg.arg2);
            default:
                break;
        }
        // The base Handler implementation is empty, so this call adds no behavior.
        super.handleMessage(msg);
    }
}
