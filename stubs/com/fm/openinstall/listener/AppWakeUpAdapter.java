// Stand-in for OpenInstall's AppWakeUpAdapter (com.fm.openinstall, not served): hears the parameters the app was woken with.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
