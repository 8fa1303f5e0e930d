package com.google.android.play.core.install.model;

/** Stand-in for Play Core's install states (Play Core is not served). */
public class InstallStatus {
    public static final int DOWNLOADED = 11;
}
