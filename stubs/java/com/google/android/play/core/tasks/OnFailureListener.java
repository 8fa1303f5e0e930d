package com.google.android.play.core.tasks;

/** Stand-in for Play Core's failure listener (Play Core is not served). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
