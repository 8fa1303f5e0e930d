package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Play Core's update manager, an app-store service that is not to be had here. No
 * update is available unless a test's own call to offerUpdate() offers one; a started update
 * flow downloads at once and tells the registered listeners, and completeUpdate() installs it.
 */
public class AppUpdateManager {
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private final Set<InstallStateUpdatedListener> listeners = new LinkedHashSet<>();

    public static void offerUpdate() {
        availability = UpdateAvailability.UPDATE_AVAILABLE;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(availability));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
            }
        });
        return true;
    }

    public void completeUpdate() {
        availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }
}
