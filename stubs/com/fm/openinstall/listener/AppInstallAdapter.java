// Stand-in for the OpenInstall attribution SDK (a host SDK that can't be had here): receives the install's attribution data.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
