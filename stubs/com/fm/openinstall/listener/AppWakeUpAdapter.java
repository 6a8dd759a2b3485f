/* Stand-in for OpenInstall's wake-up callback (not served). */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
