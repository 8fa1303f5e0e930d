/*
 * Shows the how-to-play screen: once the fragment-scoped view model emits refer details, it takes
 * the video link and an HTML description from the first row and shows them. Tapping the link text
 * opens it with ACTION_VIEW.
 */
package com.teltevik.NavigationPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Models.ReferDetailModel;
import com.teltevik.Mvvm.DataViewModel;
import com.teltevik.R;

import java.util.List;

public class HowToPlayFragment extends Fragment {
    RelativeLayout layout;
    TextView txt_Desc;
    View view;
    TextView youtube_link;
    DataViewModel mainViewModel;
    /**
     * Empty until data arrives, so a tap before then passes an empty Uri to ACTION_VIEW; the catch
     * below swallows the exception from startActivity.
     */
    String youlink = "";
    String descp = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        // Tells the activity the home screen is no longer showing.
        HomePageActivity.isHomeFragment = false;
        youtube_link = view.findViewById(R.id.youtube_link);
        txt_Desc = view.findViewById(R.id.txt_Desc);
        layout = view.findViewById(R.id.layout);
        // A view with a click listener is clickable, so this empty handler consumes taps on the
        // layout itself.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(youlink));
                    startActivity(in);
                } catch (Exception e) {

                }
            }
        });
        mutablelivedata();

        return view;
    }

    public void mutablelivedata() {
        // Scoped to this fragment, as in InviteEarnFragment; the observer lasts as long as its view.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
                if (referDetailModels != null) {
                    if (referDetailModels.size() > 0) {
                        // Only the first row is read; a null or empty list leaves the link and
                        // description unchanged.
                        youlink = referDetailModels.get(0).getYoutubelink();
                        descp = referDetailModels.get(0).getPlaydescription();
                        youtube_link.setText(youlink);

                        try {
                            // Html.fromHtml turns the description's tags into styled text instead
                            // of showing them raw.
                            txt_Desc.setText(Html.fromHtml(descp));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }
}
