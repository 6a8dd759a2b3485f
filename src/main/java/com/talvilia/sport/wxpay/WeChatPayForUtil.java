package com.talvilia.sport.wxpay;

import android.content.Context;
import android.graphics.Bitmap;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;

import standin.WeChat;

/**
 * The app's bridge to WeChat: sign-in, pay and share. WeChat's answers come back as RxBus events,
 * as its callback activities would post them: "AUTH_WX" with the auth code, and the order's msg flag
 * with code 1 (paid), -1 (failed) or -2 (cancelled) and the order as data.
 */
public class WeChatPayForUtil {
    private final Context context;
    /** The WeChat app as this device has it. */
    public WeChat.Api api = WeChat.api;

    public WeChatPayForUtil(Context context) {
        this.context = context;
    }

    /** Hands the order to WeChat at once, as the recharge dialog expects. */
    public WeChatPayForUtil(Context context, WxPayBean order) {
        this(context);
        boolean paid = api.pay(order.getPrepayid());
        RxBus.getDefault().post(new EventBusEntity<WxPayBean>().setMsg(order.getMsg()).setCode(paid ? 1 : -1).setData(order));
    }

    public void auth() {
        String code = api.auth();
        RxBus.getDefault().post(new EventBusEntity<String>().setMsg("AUTH_WX").setData(code == null ? "" : code)
                .setMsg2("微信登录失败"));
    }

    /** type: where the share goes (0 friend, 1 moments, other values as the callers use them). */
    public void share(int type, Bitmap thumb, String url, String title, String desc, int scene) {
        if (!api.share(url, title)) {
            JUtils.Toast("未能分享到微信");
        }
    }

    public void shareImage(int type, int scene, Bitmap bitmap) {
        if (!api.share(null, null)) {
            JUtils.Toast("未能分享到微信");
        }
    }
}
