package com.teltevik.Classes;

import android.app.Dialog;
import android.content.Context;

/**
 * A progress dialog that cannot be cancelled by the user.
 */
public class ProgressBar {
    private final Dialog dialog;

    public ProgressBar(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDiaolg() {
        dialog.dismiss();
    }
}
