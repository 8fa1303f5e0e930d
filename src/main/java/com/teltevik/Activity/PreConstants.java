package com.teltevik.Activity;

public class PreConstants {
    /**
     * Whether the welcome dialog was shown in this run.
     */
    public static boolean isfirstopened = false;
}
