// Stand-in for OpenInstall's AppInstallAdapter (com.fm.openinstall, not served): hears the parameters the app was installed with.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
