package com.teltevik.Models;

import android.widget.EditText;
import android.widget.TextView;

/**
 * One Jantari row: its number label and the field its points are typed in.
 */
public class JantariViewmodel {
    private TextView listCounting;
    private EditText jan_enumber;

    public JantariViewmodel(TextView listCounting, EditText jan_enumber) {
        this.listCounting = listCounting;
        this.jan_enumber = jan_enumber;
    }

    public TextView getListCounting() {
        return listCounting;
    }

    public EditText getJan_enumber() {
        return jan_enumber;
    }
}
