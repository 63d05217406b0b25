// Stand-in for the OpenInstall attribution SDK (a host SDK that can't be had here): receives the data of a link that woke the app.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
