/*
 * Builds an invite share: once the fragment-scoped view model emits refer details, it takes the
 * app URL from the first row, asks Firebase Dynamic Links for a short link and opens a plain-text
 * share sheet with it. A progress dialog stays up while the link is built. memberId is first read
 * from "CustomerDetails" and then replaced by the referral id from "ReferAppData".
 */
package com.teltevik.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.MainActivity;
import com.teltevik.Classes.ProgressBar;
import com.teltevik.Models.ReferDetailModel;
import com.teltevik.Mvvm.DataViewModel;
import com.teltevik.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.List;

public class InviteEarnFragment extends Fragment {
    View view;
    /**
     * appUrl starts as the activity's value and is replaced by the refer row's URL before a link
     * is built.
     */
    String memberId, offerCode, offerAmount, memberIdRefer, appUrl, appurl;
    SharedPreferences sharedPreferences;
    boolean isOffer = false;

    ProgressBar progressBar;
    DataViewModel mainViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite_earn, container, false);
        HomePageActivity.isHomeFragment = false;
        // Overwritten in the observer, so createlink() always receives the refer row's URL, not
        // this value.
        appUrl = HomePageActivity.appUrl;

        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        offerCode = MainActivity.offerCode;
        offerAmount = MainActivity.offerAmount;
        init();
        return view;
    }

    private void init() {

        // Runs after onCreateView read "CustomerId", so memberId ends as "referid", or "" when
        // that key is missing.
        getPreferenceData();
        progressBar = new ProgressBar(getActivity());
        mutablelivedata();
    }

    public void createlink(String sharelinktext) {
        // Shown before the request starts; both outcomes of the listener hide it again.
        progressBar.showDialog();
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(sharelinktext))
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        progressBar.hideDiaolg();
                        // On success the short link is shared; on failure only the error is logged
                        // and nothing is shared.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri previewLink = task.getResult().getPreviewLink();
                            Log.e("main ", "short link " + shortLink.toString());

                            // ACTION_SEND with text/plain lets the user pick any app that accepts
                            // shared text.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            intent.setType("text/plain");
                            startActivity(intent);

                        } else {
                            progressBar.hideDiaolg();
                            Log.e("main", " error " + task.getException());

                        }
                    }
                });
    }

    public void mutablelivedata() {
        // Scoped to this fragment, so a later visit holds no earlier value, and the observer lasts
        // as long as this fragment's view: each visit shares once.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
                if (referDetailModels != null) {
                    if (referDetailModels.size() > 0) {
                        appUrl = referDetailModels.get(0).getAppurl();
                        // The share starts straight from data arrival, with no tap from the user.
                        createlink(appUrl);
                    }
                }
            }
        });
    }

    public void getPreferenceData() {
        sharedPreferences = getActivity().getSharedPreferences("ReferAppData", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("referid", "");
    }
}
