/*
 * Builds the home screen: it inflates the layout, reads the customer id and status from the
 * "CustomerDetails" preferences, wires the market grid and the top buttons, and observes
 * view-model data for payment, admin and market details. onCreateView must run init() before
 * serRecycleView() and mutablelivedata(), because init() finds the recycler and creates both view
 * models those two use. Market rows reach the grid by two paths: the DataViewModel list is shown
 * at once and also written to Room on a background thread, and the Room observer replaces the
 * grid's list with the first cached row. Every click, from grid cards or fixed buttons, goes
 * through onClick, which branches on the view id. Many fields are static, so the last chosen
 * market, payment details and admin contact numbers outlive this instance.
 */
package com.teltevik.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltevik.Activity.ChartActivity;
import com.teltevik.Activity.GameCategoriesActivity;
import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.PlayGaliDeshawarActivity;
import com.teltevik.Activity.StarLineMarketActivity;
import com.teltevik.Activity.WalletReplaceActivity;
import com.teltevik.AdapterClasses.MarketListAdapter;
import com.teltevik.AdapterClasses.SliderAdapterExample;
import com.teltevik.Classes.ProgressBar;
import com.teltevik.Models.AdminDetaisModel;
import com.teltevik.Models.BannerModel;
import com.teltevik.Models.MarketListModel;
import com.teltevik.Models.PaymentDetailsModel;
import com.teltevik.Models.ReferDetailModel;
import com.teltevik.Models.TabGameList;
import com.teltevik.Mvvm.DataViewModel;
import com.teltevik.Mvvm.FetchDataRepository;
import com.teltevik.R;
import com.teltevik.RoomDatabase.MarketDetailsListTable;
import com.teltevik.RoomDatabase.RoomViewModel;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * The last inflated layout; init() looks up every child view through it, so it must be set
     * before init() runs.
     */
    public static View view;
    public static RecyclerView marketListRecycler;
    public static MarketListAdapter adapter;
    /**
     * The list the grid shows; onClick reads a market from it by the position stored in the tapped
     * card's tag, so it must stay the same list the adapter holds.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static ProgressBar progressBar;
    public static RainbowTextView txt_hometitle1;
    public static TextView txt_hometitle2;
    public static Context context;
    /**
     * memberId and memberStatus come from preferences; marketId, marketName and marketStatus are
     * set from the last tapped card, or marketId from the first market when a market list arrives.
     */
    public static String memberId, memberStatus, marketId, marketName, marketStatus;
    public static GridLayoutManager llm;
    public static View.OnClickListener onClickListener;
    public static TextView btnAddPoint, timer;
    RelativeLayout layout_addpoint;
    public static TextView paddingUserTextView;
    public static LinearLayout linear_layoutWhatsapp;
    public static LinearLayout roulatteGame;
    public static LinearLayout startLineLayout;
    public static LinearLayout galideshwar;
    public static LinearLayout dailPhoneNumberLinearLayout;
    public static TextView dailNumber, chatWhatsappNumber;
    public static String titleString,subTitleString,mobileNum,whatsappNumber;
    public static int position;
    public static LinearLayout addMoneyButton, withdrawButton;
    public static RoomViewModel noteViewModel;
    public static int count = 30;
    public static TextView txtWalletBalance;
    public static LinearLayout front_market;
    DataViewModel mainViewModel;
    public static List<PaymentDetailsModel> list1 = new ArrayList<>();
    /**
     * Filled from the first payment-details row only; they keep earlier values when an empty or
     * null list arrives.
     */
    public static String paytmNumberString,googlePayNumString,phonePeNumString,accountHolderNameString,accountNumberString,ifscCodeString,bankNameString,branchAddressString;
    public static List<TabGameList> list = new ArrayList<>();
    SwipeRefreshLayout homePageSwipe;
    SliderView sliderView;
    public List<BannerModel> imageModelArrayList = new ArrayList<>();
    public List<AdminDetaisModel> adminDetaisModels = new ArrayList<>();
    SliderAdapterExample sliderAdapterExample;
    public static String status;
    public HomeFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated before the activity check, so a view is returned even when the
        // fragment has no activity.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Handed to the adapter in serRecycleView(), so taps on market cards arrive in this
        // fragment's onClick.
        onClickListener = this;
        // With no activity there is no context for preferences or the progress dialog, so the bare
        // layout is returned with nothing wired.
        if (getActivity() == null) {
            return view;
        }
        // A missing key yields "", so memberId and memberStatus are never null here.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        memberStatus = sharedPreferences.getString("CustomerStatus", "");
        progressBar = new ProgressBar(getActivity());
        context = getActivity();
        // Order matters: init() sets marketListRecycler and mainViewModel, which serRecycleView()
        // and mutablelivedata() dereference.
        init();
        serRecycleView();
        mutablelivedata();
        if(txt_hometitle1!=null){
            // A marquee-ellipsized TextView only scrolls while selected, so this starts the first
            // title's ticker.
            txt_hometitle1.setSelected( true );
        }
        // Only a status equal to "Active", ignoring case, shows the second title and the two extra
        // game entries; null, "pending" or any other value hides them. For example, "ACTIVE" shows
        // them and "Pending" hides them.
        if (HomePageActivity.member_status != null && HomePageActivity.member_status.equalsIgnoreCase("Active")) {
            if (txt_hometitle2 != null){
                txt_hometitle2.setVisibility( View.VISIBLE );
            }
            if (startLineLayout != null) {
                startLineLayout.setVisibility(View.VISIBLE);
            }
            if (galideshwar != null) {
                galideshwar.setVisibility(View.VISIBLE);
            }
        } else {
            if (txt_hometitle2 != null){
                txt_hometitle2.setVisibility( View.GONE );
            }
            if (startLineLayout != null) {
                startLineLayout.setVisibility(View.GONE);
            }
            if (galideshwar != null) {
                galideshwar.setVisibility(View.GONE);
            }
        }
        return view;

    }

    public void init() {
        // Marks the home screen as shown on the activity; the other navigation fragments set this
        // flag to false.
        HomePageActivity.isHomeFragment = true;
        // Scoped to this fragment, so a new view model comes with a new fragment instance.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);

        roulatteGame = view.findViewById(R.id.roulatteGame);
        startLineLayout = view.findViewById(R.id.startLineLayout);
        galideshwar = view.findViewById(R.id.galideshwar);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);
        if (startLineLayout != null) {
            startLineLayout.setOnClickListener(this);
        }
        if (roulatteGame != null) {
            roulatteGame.setOnClickListener(this);
        }
        if (galideshwar != null) {
            // The method reference routes clicks to the same onClick as passing this.
            galideshwar.setOnClickListener(this::onClick);
        }

        front_market = view.findViewById(R.id.front_market);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        txt_hometitle1 = view.findViewById( R.id.txt_hometitle1 );
        txt_hometitle2 = view.findViewById( R.id.txt_hometitle2 );
        addMoneyButton = view.findViewById(R.id.addMoneyButton);
        withdrawButton = view.findViewById(R.id.withdrawButton);
        if (addMoneyButton != null) {
            addMoneyButton.setOnClickListener(this);
        }
        if (withdrawButton != null) {
            withdrawButton.setOnClickListener(this);
        }
        // Needs homePageSwipe, so it runs only after that view has been looked up.
        swaipRefreshMethod();
        // These observers last as long as this fragment's view. Only the first cached row's list
        // is shown, and an empty table leaves the list unchanged.
        noteViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {
                    // Replaces the list reference rather than editing it, and passes the new list
                    // to the adapter so click positions still index the list on screen.
                    marketList = marketDetailsListTables.get(0).getMarketListModels();
                    adapter.setData(marketList);
                }
            }
        });
        // Created here because mutablelivedata() observes it and runs only after init() returns.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
            }
        });
    }

    public void serRecycleView() {
        // Two columns, so the market cards are laid out in pairs.
        llm = new GridLayoutManager(getContext(), 2);
        marketListRecycler.setLayoutManager(llm);
        // Starts with whatever marketList holds, possibly empty or kept from an earlier instance;
        // later data arrives through setData().
        adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus);
        marketListRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each market card carries its adapter position as an Integer tag, unboxed here to index
        // marketList.
        if (v.getId() == R.id.game_list_linear_layout) {
            position =(int) v.getTag();
            marketId = String.valueOf( marketList.get( position ).getMarketId() );
            marketName=String.valueOf( marketList.get( position ).getMarketName() );
            marketStatus=String.valueOf( marketList.get( position ).getMarketActiveStatus() );
            // Status checks ignore case: "active" and "Close" both open the game categories screen
            // with the same three extras, and the passed status lets that screen tell them apart.
            // "Betting" shakes the card, vibrates for 500 ms and shows a toast instead. Any other
            // status does nothing.
            if (marketList.get( position ).getMarketActiveStatus().equalsIgnoreCase( "active" )){
                Intent intent = new Intent( context, GameCategoriesActivity.class );
                intent.putExtra( "marketStatus",marketStatus );
                intent.putExtra( "marketId",marketId );
                intent.putExtra( "marketName",marketName );
                context.startActivity( intent );
            }else if (marketList.get( position ).getMarketActiveStatus().equalsIgnoreCase( "Close" )){
                Intent intent = new Intent( context, GameCategoriesActivity.class );
                intent.putExtra( "marketStatus",marketStatus );
                intent.putExtra( "marketId",marketId );
                intent.putExtra( "marketName",marketName );
                context.startActivity( intent );
            }else if (marketList.get( position ).getMarketActiveStatus().equalsIgnoreCase( "Betting" )){
                // The card's own view is stored under a second tag key, so the shake plays on the
                // card whatever child was tapped.
                View view = (View) v.getTag(R.integer.game_list_recycler_position);
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                Vibrator v1 = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
                Toast.makeText(getActivity(), "Batting Closed", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.roulatteGame) {
            // Pending members get the admin message instead, once an admin detail row is loaded.
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")){
                if (!adminDetaisModels.isEmpty()) Toast.makeText(getActivity(), adminDetaisModels.get( 0 ).getPending_account_message(), Toast.LENGTH_LONG).show();
            }else {
                // This entry opens the same activity as the galideshwar entry.
                Intent intent = new Intent(getActivity(), PlayGaliDeshawarActivity.class);
                startActivity(intent);
            }

        }
        else if (v.getId() == R.id.startLineLayout) {
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")){
                if (!adminDetaisModels.isEmpty()) showToast(adminDetaisModels.get( 0 ).getPending_account_message());
            }else {
                Intent intent = new Intent(getActivity(), StarLineMarketActivity.class);
                startActivity(intent);
            }

        }
        else if (v.getId() == R.id.addMoneyButton) {
            Intent intent = new Intent(context, WalletReplaceActivity.class);
            // typeId "1" asks the wallet screen for adding money; the withdraw button sends "2".
            intent.putExtra("typeId", "1");
            startActivity(intent);

        } else if (v.getId() == R.id.withdrawButton) {
            Intent intent = new Intent(context, WalletReplaceActivity.class);
            intent.putExtra("typeId", "2");
            startActivity(intent);
        }
        else if (v.getId() == R.id.img_graph || v.getId() == R.id.chartText) {
            // The chart icon and chart text carry the same position tag as their card, so both
            // open the chart for that card's market.
            position =(int) v.getTag();
            marketId = String.valueOf( marketList.get( position ).getMarketId() );
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra( "MarketId",marketId );
            startActivity(intent);
        }
        else if (v.getId() == R.id.galideshwar) {
            // A pending member only gets the admin's pending message, and only once admin details
            // have loaded; until then the tap does nothing.
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")){
                if (!adminDetaisModels.isEmpty()) showToast( adminDetaisModels.get( 0 ).getPending_account_message());
            }else {
                Intent intent = new Intent(getActivity(), PlayGaliDeshawarActivity.class);
                startActivity(intent);
            }

        }
        else if (v.getId() == R.id.addMoneyButton) {
            Intent intent = new Intent(getActivity(), WalletReplaceActivity.class);
            intent.putExtra("typeId", "1");
            startActivity(intent);
        } else if (v.getId() == R.id.withdrawButton) {
            Intent intent = new Intent(getActivity(), WalletReplaceActivity.class);
            intent.putExtra("typeId", "2");
            startActivity(intent);
        }
    }
    @Override
    public void onDestroyView() {
        // Recycles this view's cards, which stops their countdowns.
        ((RecyclerView) getView().findViewById(R.id.marketListRecycler)).setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Long duration, unlike the "Betting" toast, so the pending-account message stays readable.
     */
    public void showToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void mutablelivedata() {
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {
                // Only the first row is read; a null or empty list leaves the static payment
                // fields as they were.
                if(paymentDetailsModels!=null && paymentDetailsModels.size()>0){
                    list1 = paymentDetailsModels;
                    paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString = paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsModels.get(0).getIfscCode();
                    bankNameString = paymentDetailsModels.get(0).getBankName();
                    branchAddressString = paymentDetailsModels.get(0).getBranchName();
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetailModels) {
                if (adminDetailModels != null) {
                    if (adminDetailModels.size() > 0) {
                        adminDetaisModels = adminDetailModels;
                        // Selecting the second title starts its marquee once its text is set
                        // below.
                        txt_hometitle2.setSelected( true );
                        txt_hometitle1.setText(adminDetaisModels.get(0).getHome_title_message1());
                        mobileNum = adminDetailModels.get(0).getMobile();
                        whatsappNumber = adminDetailModels.get(0).getWhatsappNumber();
                        // "pending" shows the admin's pending-account message and "Active" the
                        // second home message; any other status leaves the previous text. Both
                        // comparisons ignore case.
                        if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
                            txt_hometitle2.setText(adminDetaisModels.get(0).getPending_account_message());
                        }else if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
                            txt_hometitle2.setText(adminDetaisModels.get(0).getHome_title_message2());
                        }
                            // Applied after whichever text branch ran, so the marquee setting
                            // holds for all statuses.
                            txt_hometitle2.setEllipsize( TextUtils.TruncateAt.MARQUEE );
                    }
                }
            }
        });
        mainViewModel.getMarketlistmodel().observe(getViewLifecycleOwner(), new Observer<List<MarketListModel>>() {
            @Override
            public void onChanged(List<MarketListModel> marketListModels) {
                if (marketListModels != null) {
                    if (marketListModels.size() > 0) {
                        // The adapter gets the same list, so a click's index reads the list the
                        // grid shows. The Room observer in init() sets the cached copy again.
                        marketList = marketListModels;
                        adapter.setData(marketList);
                        // Defaults the chosen market to the first one, so marketId has a value
                        // before any card is tapped.
                        marketId = marketList.get( 0 ).getMarketId();
                        // The Room insert runs on AsyncTask's background executor, keeping the
                        // database write off the main thread.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The whole list is stored as one table row, which is why the Room
                                // observer reads only index 0.
                                MarketDetailsListTable marketDetailsListTable = new MarketDetailsListTable(marketListModels);
                                noteViewModel.InsertMarketDetailListTable(marketDetailsListTable);
                            }
                        });
                    }
                }
            }
        });
    }

    private void swaipRefreshMethod() {
        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once instead of when the fetches end.
                homePageSwipe.setRefreshing(false);
                // Six static repository fetches refresh admin, member, market, slider and profile
                // data for the observers above.
                FetchDataRepository.getAdminDetails();
                FetchDataRepository.getAdminDetailsall();
                FetchDataRepository.getMemberDetail();
                FetchDataRepository.marketListModel();
                FetchDataRepository.getsliderimages();
                FetchDataRepository.profileDetails();
            }
        });
    }
}
