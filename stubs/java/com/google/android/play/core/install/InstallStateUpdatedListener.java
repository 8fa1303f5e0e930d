package com.google.android.play.core.install;

/** Stand-in for Play Core's install listener (Play Core is not served). */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
