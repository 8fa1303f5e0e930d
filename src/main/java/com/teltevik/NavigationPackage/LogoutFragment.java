/*
 * Triggers HomePageActivity's logout as soon as the screen is built, so choosing the entry starts
 * logout without a screen of its own.
 */
package com.teltevik.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teltevik.Activity.HomePageActivity;

/**
 * The drawer's logout entry: asks HomePageActivity to log out.
 */
public class LogoutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomePageActivity.isHomeFragment = false;
        ((HomePageActivity) requireActivity()).logout();
        // No view: the fragment exists only for its side effect.
        return null;
    }
}
