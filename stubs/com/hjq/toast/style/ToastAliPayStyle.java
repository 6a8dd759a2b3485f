/* Stand-in for the hjq toast "AliPay" style (not served): the toast look is the platform's own. */
package com.hjq.toast.style;

import android.content.Context;

public class ToastAliPayStyle {

    public ToastAliPayStyle(Context context) {
    }
}
