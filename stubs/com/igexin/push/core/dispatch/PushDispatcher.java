/* Stand-in for the Getui SDK dispatcher (not served): there is no push service, so dispatch does
 * nothing. It only serves the decompiled DispatchTask in the tree. */
package com.igexin.push.core.dispatch;

public class PushDispatcher {

    private static final PushDispatcher sInstance = new PushDispatcher();

    public static PushDispatcher getInstance() {
        return sInstance;
    }

    public static void dispatch(Object taskData, int code, String payload) {
    }

    /** Accessor DispatchTask calls on its payload; hands it back unchanged. */
    static String access$4800(String payload) {
        return payload;
    }
}
