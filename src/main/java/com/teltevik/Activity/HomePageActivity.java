/*
 * Runs the main screen after login. It holds a navigation drawer and a bottom bar that lead to
 * navigation destinations, and it also offers a support dialog, push-token upload, in-app updates
 * from Google Play, and prompts for logout and exit. onCreate reads the stored customer id, starts
 * the update check and the token request, and wires the toolbar and bottom bar. It then calls
 * mutablelivedata, whose observers fill static fields with admin contact and profile data and
 * rebuild the drawer for active or pending members. Static helpers reach the live screen through
 * the context field, so they depend on onCreate having assigned it.
 */
package com.teltevik.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.teltevik.Chat.ChatActivity;
import com.teltevik.Classes.ProgressBar;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.AdminDetaisModel;
import com.teltevik.Models.DataResponse;
import com.teltevik.Models.ProfileDetailsModal;
import com.teltevik.Mvvm.DataViewModel;
import com.teltevik.Mvvm.FetchDataRepository;
import com.teltevik.NavigationPackage.HomeFragment;
import com.teltevik.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Admin and profile values are cached in static fields by the observers in mutablelivedata.
     * Most start as empty strings, so readers get "" before data arrives; appContent starts as
     * null until the admin observer runs.
     */
    public static String name = "", mobile = "", wallet_amt = "", upi_id = "",
            adminName = "", marchant_code = "", appUrl = "",appContent,str_weldesc = "",str_weltitle = "",member_status = "";
    private static AppBarConfiguration mAppBarConfiguration;
    /**
     * The running instance, assigned in onCreate. showDialog, the two navigation setters and
     * mutablelivedata dereference it without a check, so they need onCreate to have run first.
     */
    public static HomePageActivity context;
    /**
     * Request code passed to both update flows; onActivityResult passes every result straight to
     * super.
     */
    private static final int RC_APP_UPDATE = 100;
    /**
     * Last non-empty profile list from the view model; only its first element is read.
     */
    public static List<ProfileDetailsModal> list;
    public static DataViewModel mainViewModel;
    static DrawerLayout drawer;
    static NavigationView navigationView;
    /**
     * The welcome dialog built by showDialog. It is static so its close listener can dismiss it
     * from a static context.
     */
    public static Dialog dialog;
    /**
     * Decides whether onBackPressed shows HomeFragment or the exit prompt. In this class it is
     * only ever set to true.
     */
    public static boolean isHomeFragment = true;
    /**
     * Starts empty and is replaced only by a non-empty list from the admin observer.
     */
    public static List<AdminDetaisModel> adminDetaisModels = new ArrayList<>();
    private AppUpdateManager mAppUpdateManager;
    public static TextView username, mobile_number,wallet_balanceToolbar;
    static TextView walletAmountHeader, headerMemberMobileNumber, userNameHeader;
    public static String transferstatus = "";
    static String memberId;
    ImageView chat_icon,notification_icon;
    /**
     * Reacts only to the DOWNLOADED install status. That is when a flexible update has finished
     * downloading, and the snackbar then offers to install it.
     */
    private InstallStateUpdatedListener installStateUpdatedListener = new
            InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        showCompeletedUpdate();
                    }
                }
            };
    TextView txtWalletBalance,toolbarTitle;
    RelativeLayout wallet;
    public static TextView wallet_amount;
    String referstatus, referid;
    static ProgressBar progressBar;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        
        // Dark status bar icons, then reset the system UI flags
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        
        // An empty string if no id was saved; insertToken sends memberId as it is.
        SharedPreferences pref = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = pref.getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        // Creates mAppUpdateManager, which onResume uses without a null check. onCreate always
        // runs before onResume, so the manager exists by then.
        checkForUpdate();
        // The token arrives asynchronously, so the upload in insertToken happens some time after
        // onCreate returns.
        generateToken();
        // Must come before setupHamburgerMenu and mutablelivedata. The first would return early
        // with a null context, and the second would throw when it builds the view model.
        context = this;
        
        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps each drawer icon's own colours instead of tinting them all with
        // the theme colour.
        navigationView.setItemIconTintList(null);
        
        // Hide the default home/up button; the drawer opens from a custom icon
                                if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        // With no navigation icon, the hamburgerMenuIcon view inside the toolbar is the only
        // on-screen control that opens the drawer.
        toolbar.setNavigationIcon(null);
        
        // Setup hamburger menu click listener
        setupHamburgerMenu();
        
        // Other UI elements
        TextView welcomeText = findViewById(R.id.welcomeText);
        // Start the welcome marquee
        if (welcomeText != null) {
            // A TextView only scrolls its marquee while it is selected.
            welcomeText.setSelected(true);
        }
        
        // Bottom navigation setup
        setupBottomNavigation();
        mutablelivedata();
    }
    
    /**
     * Wires five bottom-bar items. Four of them navigate through the NavController to a
     * destination id and close the drawer; Support opens a dialog instead. Each view is
     * null-checked, so a layout without one of these items simply leaves it unwired.
     */
    private void setupBottomNavigation() {
        LinearLayout navBids = findViewById(R.id.nav_bids);
        LinearLayout navGameRate = findViewById(R.id.nav_game_rate);
        RelativeLayout navHome = findViewById(R.id.nav_home_bottom);
        LinearLayout navFunds = findViewById(R.id.nav_funds);
        LinearLayout navSupport = findViewById(R.id.nav_support);
        
        if (navHome != null) {
            navHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NavController is looked up on each click from the nav_host_fragment
                    // container, so it is the controller currently hosted there.
                    NavController navController = Navigation.findNavController(HomePageActivity.this, R.id.nav_host_fragment);
                    navController.navigate(R.id.nav_home);
                    if (drawer != null) {
                        drawer.closeDrawers();
                    }
                }
            });
        }
        
        if (navBids != null) {
            navBids.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavController navController = Navigation.findNavController(HomePageActivity.this, R.id.nav_host_fragment);
                    navController.navigate(R.id.nav_bidHistory);
                    if (drawer != null) {
                        drawer.closeDrawers();
                    }
                }
            });
        }
        
        if (navGameRate != null) {
            navGameRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavController navController = Navigation.findNavController(HomePageActivity.this, R.id.nav_host_fragment);
                    navController.navigate(R.id.nav_gameRate);
                    if (drawer != null) {
                        drawer.closeDrawers();
                    }
                }
            });
        }
        
        if (navFunds != null) {
            navFunds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavController navController = Navigation.findNavController(HomePageActivity.this, R.id.nav_host_fragment);
                    navController.navigate(R.id.nav_addFunds);
                    if (drawer != null) {
                        drawer.closeDrawers();
                    }
                }
            });
        }
        
        if (navSupport != null) {
            navSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSupportDialog();
                }
            });
        }
    }
    
    /**
     * Builds a new dialog on each call. The call and WhatsApp numbers are read when a row is
     * tapped, from preference files the admin observer writes. Until admin data has arrived, those
     * rows only close the dialog.
     */
    private void showSupportDialog() {
        Dialog supportDialog = new Dialog(this);
        supportDialog.setContentView(R.layout.dialog_support);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        supportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        LinearLayout callLayout = supportDialog.findViewById(R.id.support_call_layout);
        LinearLayout whatsappLayout = supportDialog.findViewById(R.id.support_whatsapp_layout);
        LinearLayout chatLayout = supportDialog.findViewById(R.id.support_chat_layout);
        ImageView closeBtn = supportDialog.findViewById(R.id.support_dialog_close);
        
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supportDialog.dismiss();
                }
            });
        }
        
        if (callLayout != null) {
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref = getSharedPreferences("AppData", MODE_PRIVATE);
                    String mobileNum = pref.getString("mobileNumber", "");
                    // An empty number skips the intent, but the dialog still closes below.
                    if (!mobileNum.isEmpty()) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call, so no call permission is needed. If no app handles
                            // it, the catch shows a toast.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + mobileNum));
                            startActivity(dialIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomePageActivity.this, "Phone application not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    supportDialog.dismiss();
                }
            });
        }
        
        if (whatsappLayout != null) {
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref1 = getSharedPreferences("AppData1", MODE_PRIVATE);
                    String chatWhatsappNumber = pref1.getString("whatesappNumber", "");
                    if (!chatWhatsappNumber.isEmpty()) {
                        try {
                            String toNum = "+91" + chatWhatsappNumber;
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNum));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomePageActivity.this, "WhatsApp application not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    supportDialog.dismiss();
                }
            });
        }
        
        if (chatLayout != null) {
            chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomePageActivity.this, ChatActivity.class);
                    startActivity(intent);
                    supportDialog.dismiss();
                }
            });
        }
        
        supportDialog.show();
    }
    
    /**
     * Asks Firebase Messaging for this device's push token. A failed task returns quietly; a
     * successful one stores the token in a field and uploads it.
     */
    private void generateToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                token = task.getResult();
                insertToken();
            }
        });
    }

    /**
     * Sends memberId and the token with an asynchronous Retrofit call. A successful response leads
     * to no visible change; only onFailure, which Retrofit calls for transport errors, shows a
     * toast.
     */
    private void insertToken() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.sendNotificationDetails(memberId,token);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (status.equalsIgnoreCase("success")){


                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(HomePageActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    
    /**
     * Static so that both navigation setters can rewire the icon after rebuilding the drawer. It
     * returns without doing anything if context, the toolbar or the icon is missing. Setting a
     * listener again replaces the previous one.
     */
    private static void setupHamburgerMenu() {
        if (context == null) return;
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ImageView hamburgerMenuIcon = toolbar.findViewById(R.id.hamburgerMenuIcon);
            if (hamburgerMenuIcon != null) {
                hamburgerMenuIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open the drawer
                        if (drawer != null) {
                            drawer.openDrawer(GravityCompat.START);
                        }
                    }
                });
            }
        }
    }


    /**
     * Shows the welcome dialog with the admin title and description. The admin observer calls it
     * at most once per process, guarded by PreConstants.isfirstopened. The window is set to fill
     * the screen with a transparent background, and the content is centred.
     */
    public static void showDialog(){
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.offer_information);
            dialog.show();
            TextView txt_Desc = dialog.findViewById(R.id.txt_Desc);
                     TextView txt_weltitle = dialog.findViewById(R.id.txt_weltitle);

        // Html.fromHtml turns markup in the admin text, such as <b> or <br>, into styled text
        // rather than showing the tags.
        txt_Desc.setText(Html.fromHtml(str_weldesc));
        txt_weltitle.setText(Html.fromHtml(str_weltitle));

            ImageView btn_close = dialog.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(back);
            dialog.getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Swaps the drawer to the full menu for active members. Ids listed in the AppBarConfiguration
     * count as top-level destinations, and setupWithNavController navigates when a menu item's id
     * matches a destination. setupActionBarWithNavController manages the action bar's home
     * indicator, so the code then switches it off again and rewires the custom hamburger.
     */
    public static void setApprovedmembernavigation(){
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer);
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_manageBank, R.id.nav_managePayment, R.id.nav_addFunds,
                R.id.nav_wallet_history, R.id.nav_transferFunds, R.id.nav_withdrawFunds, R.id.nav_changePassword,
                R.id.nav_bidHistory, R.id.nav_gameRate, R.id.nav_howToPlay, R.id.nav_contactUs,
                R.id.nav_share, R.id.nav_RateApp, R.id.nav_logout, R.id.nav_winning_history, R.id.nav_Refer)
                .setDrawerLayout(drawer)
                .build();
        // Needs context set and the layout inflated, since the controller is found from the
        // nav_host_fragment view.
        NavController navController = Navigation.findNavController(context, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(context, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // Disable home-as-up (we use custom hamburger). Keep hamburger as click to open drawer
        if (context.getSupportActionBar() != null) {
            context.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            context.getSupportActionBar().setHomeButtonEnabled(false);
        }
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
        setupHamburgerMenu();
    }

    /**
     * Same steps as the approved version, but with the pending menu and a smaller set of top-level
     * destinations.
     */
    public static void setpendingmembernavigation(){
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer_pending);
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_changePassword, R.id.nav_gameRate, R.id.nav_howToPlay,
                R.id.nav_contactUs, R.id.nav_share, R.id.nav_RateApp, R.id.nav_logout)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(context, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(context, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        if (context.getSupportActionBar() != null) {
            context.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            context.getSupportActionBar().setHomeButtonEnabled(false);
        }
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
        setupHamburgerMenu();
    }


    /**
     * ViewModelProviders.of(context) returns the activity-scoped DataViewModel, which survives
     * configuration changes. Both observers are tied to context's lifecycle, so they only receive
     * values while the screen is started. Null or empty lists are ignored, which keeps the values
     * set earlier.
     */
    public static void mutablelivedata(){

        mainViewModel = ViewModelProviders.of(context).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(context, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels1) {
                // Only the first admin record is used.
                if (adminDetaisModels1 != null && adminDetaisModels1.size() > 0){

                    adminDetaisModels = adminDetaisModels1;
                    // The call number and the WhatsApp number go into two separate preference
                    // files, AppData and AppData1; showSupportDialog reads them from there.
                    SharedPreferences pref = context.getSharedPreferences("AppData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("mobileNumber", adminDetaisModels.get(0).getMobile());
                    editor.apply();
                    SharedPreferences pref1 = context.getSharedPreferences("AppData1", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref1.edit();
                    editor1.putString("whatesappNumber", adminDetaisModels.get(0).getWhatsappNumber());
                    editor1.apply();
                    adminName = adminDetaisModels.get(0).getName();
                    upi_id = adminDetaisModels.get(0).getUpi_id();
                    marchant_code = adminDetaisModels.get(0).getMarchant_conde();
                    appUrl = adminDetaisModels.get(0).getApp_url();
                    appContent = adminDetaisModels.get(0).getApp_content();
                    str_weldesc = adminDetaisModels.get(0).getWelcome_description();
                    str_weltitle = adminDetaisModels.get(0).getWelcome_title();
                    // PreConstants.isfirstopened is static, so the welcome dialog shows once per
                    // process. It does not show again when this activity is recreated, for example
                    // after rotation.
                    if (!PreConstants.isfirstopened) {
                        showDialog();
                        PreConstants.isfirstopened = true;
                    }
                }
            }
        });

        mainViewModel.profileDetails().observe(context, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size()>0){
                    list = profileDetailsModals;

                    ProfileDetailsModal data = list.get(0);

                    name = data.getMember_name();
                    mobile = data.getMember_mobile();
                    wallet_amt = data.getMember_wallet_balance();
                    // Publishes the balance to other observers of the repository's LiveData.
                    // setValue must run on the main thread, and it does here because LiveData
                    // calls onChanged on the main thread.
                    FetchDataRepository.walletbalance.setValue(wallet_amt);
                    if (wallet_balanceToolbar != null) {
                        wallet_balanceToolbar.setText("₹ " + wallet_amt);
                    }
                    member_status = data.getMemberStatus();

                    // The old header is removed before a new one is inflated, so repeated profile
                    // updates do not stack extra headers. The static header views are then bound
                    // to the new one.
                    navigationView.removeHeaderView(navigationView.getHeaderView(0));
                    View header = navigationView.inflateHeaderView(R.layout.navigation_view_header);
                    walletAmountHeader = header.findViewById(R.id.walletAmountHeader);
                    headerMemberMobileNumber = header.findViewById(R.id.headerMemberMobileNumber);
                    userNameHeader = header.findViewById(R.id.userNameHeader);

                    SharedPreferences pref = context.getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("CustomerStatus", member_status);
                    // commit writes the status to disk before returning, whereas apply, used
                    // elsewhere, writes in the background.
                    editor.commit();

                    walletAmountHeader.setText("₹ " + wallet_amt);
                    headerMemberMobileNumber.setText("Mobile: "+mobile);
                    userNameHeader.setText(name);
                    transferstatus = profileDetailsModals.get(0).getMember_transferstatus();
                    // A null status leaves the drawer menu and its visibility as they were.
                    // "Active" is matched case-insensitively; any other value, such as "Pending",
                    // gets the pending menu and hides the drawer view and the header wallet
                    // amount.
                    if (member_status != null){
                        if (member_status.equalsIgnoreCase("Active")){

                            setApprovedmembernavigation();
                            navigationView.setVisibility(View.VISIBLE);
                            walletAmountHeader.setVisibility(View.VISIBLE);
                        }else {
                            navigationView.setVisibility(View.GONE);
                            setpendingmembernavigation();
                            walletAmountHeader.setVisibility(View.GONE);
                        }
                    }
                    
                    isHomeFragment = true;
                    member_status = data.getMemberStatus();
                    // On each profile update, HomeFragment replaces whatever is in
                    // nav_host_fragment and is pushed onto the back stack under "fragBack".
                    Fragment someFragment = new HomeFragment();
                    FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.nav_host_fragment, someFragment); // give your fragment container id in first parameter
                    transaction.addToBackStack("fragBack");  // if written, this transaction will be added to backstack
                    transaction.commit();
                    isHomeFragment = true;

                }
            }
        });

    }

    /**
     * Uses the configuration built by the latest navigation setter. At a top-level destination,
     * NavigationUI.navigateUp opens the drawer; elsewhere it pops the navigation stack. It falls
     * back to the default behaviour when neither applies.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }


    /**
     * Asks Play for update info. If an update is available and the flexible type is allowed, it
     * starts a flexible flow, which downloads in the background while the user keeps using the
     * app. A failed check is ignored.
     */
    public void checkForUpdate(){
        mAppUpdateManager = AppUpdateManagerFactory.create(this);

        mAppUpdateManager.getAppUpdateInfo()
                // Check for a flexible update
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            try {
                                mAppUpdateManager.startUpdateFlowForResult(
                                        // Pass the intent that is returned by 'getAppUpdateInfo()'.
                                        appUpdateInfo,
                                        AppUpdateType.FLEXIBLE,

                                        HomePageActivity.this,

                                        RC_APP_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });

        // Registered here in onCreate and again in onResume, and removed in onStop.
        mAppUpdateManager.registerListener(installStateUpdatedListener);
    }



    /**
     * Stops install-state callbacks while the screen is not visible, so the snackbar is not shown
     * for a stopped screen.
     */
    @Override
    protected void onStop() {
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        super.onStop();
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until the user taps Install or it is replaced.
     * completeUpdate installs the downloaded update, and the app restarts.
     */
    private void showCompeletedUpdate() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                "New App is Ready", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mAppUpdateManager.completeUpdate();
                    }
                });

        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the listener again and checks whether an update that the app started is still in
     * progress. If so, it resumes that update as a full-screen IMMEDIATE flow, so the user returns
     * to it after leaving the app mid-update.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAppUpdateManager.registerListener(installStateUpdatedListener);
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                HomePageActivity.this,
                                RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Shows a long toast with a white background and black text, on Android versions where a text
     * toast still exposes its view. Integer.valueOf parses R.string.text_size, so that string must
     * hold a whole number or a NumberFormatException is thrown.
     */
    public void showToast(String message1) {
        Toast toast = Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_LONG);
        View view = toast.getView();
        // A text toast has no view from Android 11 on, and then keeps the system's look.
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
            TextView text = view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.BLACK);
            text.setTextSize(Integer.valueOf(getResources().getString(R.string.text_size)));
        }
        toast.show();
    }

    /**
     * Asks for confirmation in a dialog that back or an outside tap cannot dismiss. Confirming
     * clears every key in CustomerDetails, including CustomerId and CustomerStatus, opens
     * LoginActivity and finishes all activities in the task.
     */
    public void logout(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Are you sure you want logout in this application");
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setIcon(R.drawable.logout);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yas", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SharedPreferences pref = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.apply();
                startActivity(new Intent(HomePageActivity.this, LoginActivity.class));
                finishAffinity();
            }
        });


        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Back never calls super, so the fragment back stack is never popped here. Away from home it
     * puts HomeFragment back in place. On home it asks before leaving: Confirm opens the
     * launcher's home screen as a new task and then finishes every activity in this task.
     */
    @Override
    public void onBackPressed()
    {
        if (!isHomeFragment){
            isHomeFragment = true;
            Fragment someFragment = new HomeFragment(); // instance of the fragment to navigate
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment); // give your fragment container id in first parameter
            transaction.addToBackStack("fragBack");  // if written, this transaction will be added to backstack
            transaction.commit();

        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want exist in App");
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.warning_icon);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();

                }
            });
            builder.setPositiveButton("Confirm",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
