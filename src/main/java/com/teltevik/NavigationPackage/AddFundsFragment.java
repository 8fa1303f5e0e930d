/*
 * Runs a wallet top-up screen that takes an amount, gets a server transaction id, pays through a
 * UPI app and then reports the deposit to the server. onCreateView reads the member id, wires the
 * views, and starts observers that fill in the deposit limits, the per-provider UPI ids, their
 * notes and the wallet balance. Tapping a provider layout sets type, checks the amount against the
 * limits and calls tranId. tranId dispatches on type to one of the four pay methods, and a SUCCESS
 * result from the payment library leads to addMoney. The fields amount, transactionId, type and
 * paymenttype carry state across these asynchronous steps.
 */
package com.teltevik.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Classes.ProgressBar;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.AdminDetaisModel;
import com.teltevik.Models.DataResponse;
import com.teltevik.Mvvm.DataViewModel;
import com.teltevik.R;
import com.teltevik.RoomDatabase.ProfileDetailListTable;
import com.teltevik.RoomDatabase.RoomViewModel;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the payment library's status listener, so UPI results come back through
 * onTransactionCompleted and onTransactionCancelled. It is also the click listener for the
 * provider layouts and the success button.
 */
public class AddFundsFragment extends Fragment implements PaymentStatusListener, View.OnClickListener {
    View view;
    RelativeLayout relativeLayout;
    ProgressBar progressBar;
    /**
     * memberId comes from shared preferences, and transactionId is set by tranId. The same
     * transactionId is then used as the UPI transaction id, the UPI reference id and the id sent
     * to addMoney.
     */
    String memberId,transactionId,whatsappNumber;
    /**
     * Trimmed raw text of the amount field. It is rewritten by each click handler and again by
     * each pay method, so addMoney sends the text that was in the field when the payment was
     * started.
     */
    String amount;
    /**
     * Label sent to addMoneyInfo. Each pay method overwrites it with its own value ("Other",
     * "Paytm", "PhonePay" or "Google Pay") just before it launches the payment.
     */
    String paymenttype="";
    private EditText fieldAmount;
    /**
     * Payee VPAs taken from the first admin details record. They stay null until that observer has
     * run, and each pay method refuses to start while its own id is null or empty.
     */
    String paytm_upi, phonpe_upi, googlepay_upi;
    AppCompatButton btnSuccess;
    CardView success;
    private TextView payButton;
    String other_upi;
    LinearLayout layoutGoogle, layoutPhonepe, layoutPaytm,layoutOther;

    private EasyUpiPayment easyUpiPayment;
    LinearLayout layout;
    TextView txt_minamount;
    /**
     * Double form of amount, used only to build the amount string for the payment library.
     */
    Double amountDouble;
    DataViewModel mainViewModel;

    TextView txt_othernote, txt_paytmnote,txt_phonepenote,txt_googlepaynote;
    /**
     * Inclusive bounds checked before a transaction id is requested. Both start at 0, so until
     * admin details arrive any amount above 0 fails the maximum check and shows the maximum-amount
     * toast.
     */
    int minimumdepositamount=0,maximumdepositamount=0;

    /**
     * Chooses which pay method tranId runs: 1 Google Pay, 2 PhonePe, 3 Paytm, 4 the other UPI id.
     * At the default 0, tranId matches no branch and no payment starts.
     */
    int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before mutablelivedata because the observers write into text views
        // that initViews looks up. Both must run before the view is returned.
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty string when no id is stored. That value goes unchanged into both
        // the transaction-id request and the add-money request.
        memberId  = sp.getString("CustomerId","");
        initViews();
        mutablelivedata();
        return view;
    }

    TextView txtWalletBalance;

    private void initViews() {
        HomePageActivity.isHomeFragment = false;
        // Scoped to this fragment. It is only read by roomdatabase.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        relativeLayout = view.findViewById(R.id.addMoneytopLayout);
        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        // Dialog helper shared by tranId and addMoney. Each of them shows it before its request
        // and hides it in every callback path.
        progressBar = new ProgressBar(getActivity());

        payButton = view.findViewById(R.id.addmoney);
        fieldAmount = view.findViewById(R.id.wallet_amount_add);
        success = view.findViewById(R.id.successAddmoneyCard);
        btnSuccess = view.findViewById(R.id.successAddMoneyBtn);
        btnSuccess.setOnClickListener(this::onClick);
        txt_minamount = view.findViewById(R.id.txt_minamount);

        layout = view.findViewById(R.id.layout_addFunds);
        // The success card stays hidden until addMoney gets a "success" status, and hiding the
        // form layout happens at the same time.
        success.setVisibility(View.GONE);

        // This listener is replaced by the one set on payButton further down, because a view keeps
        // only its last click listener.
        payButton.setOnClickListener(this::onClick);
        relativeLayout.setOnClickListener(this::onClick);
        txt_othernote = view.findViewById(R.id.txt_othernote);
        txt_paytmnote = view.findViewById(R.id.txt_paytmnote);
        txt_phonepenote = view.findViewById(R.id.txt_phonepenote);
        txt_googlepaynote = view.findViewById(R.id.txt_googlepaynote);


        layoutGoogle = view.findViewById(R.id.layoutGoogle);
        layoutGoogle.setOnClickListener(this::onClick);

        layoutPhonepe=view.findViewById(R.id.layoutPhonepe);
        layoutPhonepe.setOnClickListener(this::onClick);
        layoutPaytm=view.findViewById(R.id.layoutPaytm);
        layoutPaytm.setOnClickListener(this::onClick);
        layoutOther=view.findViewById(R.id.layoutOther);
        layoutOther.setOnClickListener(this::onClick);

        // Applies the same checks as the provider layouts but does not set type. It therefore
        // starts a payment only after a provider layout has set type at least once. Otherwise
        // tranId still fetches an id and then does nothing with it.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    try {
                        // With limits 100 and 5000: "50" shows the minimum toast, "6000" shows the
                        // maximum toast, and "500" calls tranId. Text such as "500.5" or "abc"
                        // makes parseInt throw and shows the valid-amount toast instead.
                        if (Integer.parseInt(amount)<minimumdepositamount){
                            Toast.makeText(getContext(),"Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                        }else if (Integer.parseInt(amount)>maximumdepositamount){
                            Toast.makeText(getContext(),"Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                        }else {
                            tranId();
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
            }
        });
    }
    private RoomViewModel noteViewModel;

    public void mutablelivedata(){

        // Observers are bound to the view lifecycle owner, so they stop when the view is destroyed
        // and are attached afresh each time onCreateView runs.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // Only the first record is used, and an empty or null list leaves all limits, UPI
                // ids and notes as they were.
                if (adminDetaisModels!=null && adminDetaisModels.size()>0) {
                    try {
                        // If either limit is not a plain integer (for example "100.00"), parseInt
                        // throws and the empty catch skips every later assignment in the block.
                        // The limits and UPI ids then keep their previous values.
                        minimumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMin_deposit_rate());
                        maximumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMax_deposite_rate());
                        paytm_upi = adminDetaisModels.get(0).getPaytm_upiid();
                        phonpe_upi = adminDetaisModels.get(0).getPhonpe_upiid();
                        googlepay_upi = adminDetaisModels.get(0).getGooglepay_upiid();
                        other_upi = adminDetaisModels.get(0).getOtherupi_id();
                        // Each note is written only when both the text view and the note value are
                        // non-null, so a missing note leaves the text from the layout in place.
                        if (txt_googlepaynote!=null && adminDetaisModels.get(0).getGoogle_paynote()!=null)    txt_googlepaynote.setText(adminDetaisModels.get(0).getGoogle_paynote());
                        if (txt_paytmnote!=null && adminDetaisModels.get(0).getPaytm_upinote()!=null) txt_paytmnote.setText(adminDetaisModels.get(0).getPaytm_upinote());
                        if (txt_phonepenote!=null && adminDetaisModels.get(0).getPhonepe_upinote()!=null) txt_phonepenote.setText(adminDetaisModels.get(0).getPhonepe_upinote());
                        if (txt_othernote!=null && adminDetaisModels.get(0).getOther_paynote()!=null) txt_othernote.setText(adminDetaisModels.get(0).getOther_paynote());
                        // Shows the parsed minimum. This line is reached only when both limits
                        // parsed.
                        if (txt_minamount!=null) txt_minamount.setText("Minimum Deposit Amount ₹"+minimumdepositamount);
                    }catch (Exception e){

                    }
                }
            }
        });

        // Shows the balance with a ₹ prefix. A null emission leaves the previous text.
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s!=null) {
                    if (txtWalletBalance!=null) txtWalletBalance.setText("₹"+s);
                }
            }
        });
    }
    /**
     * Mirrors the first profile row's balance into the static HomePageActivity.wallet_amt and
     * shows it without the ₹ prefix. It needs noteViewModel from initViews and an existing view
     * lifecycle, so it can only be called after onCreateView has run.
     */
    public void roomdatabase(){

        noteViewModel.getprofiledetailslist().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables!=null && profileDetailListTables.size()>0){
                    // Takes the first details model of the first row. An empty inner list would
                    // make this get(0) throw.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    txtWalletBalance.setText(HomePageActivity.wallet_amt);
                }

            }
        });
    }

    /**
     * Builds and launches a UPI payment to other_upi. It relies on tranId having set transactionId
     * first. The builder takes the activity, so a detached fragment stops here with a toast.
     */
    private void pay() {
        try {
            if (getActivity() == null) {
                Toast.makeText(getContext(), "Activity not available", Toast.LENGTH_SHORT).show();
                return;
            }

            // The label is set before the UPI id check. A missing id therefore still changes
            // paymenttype, although no payment starts.
            paymenttype = "Other";
            amount = fieldAmount.getText().toString().trim();
            // The amount is re-read from the field rather than taken from the validated value. For
            // example, "500" becomes 500.0 and is passed to the library as "500.0".
            amountDouble = Double.parseDouble(amount);
            String depositamount = String.valueOf(amountDouble);
            String adminName = HomePageActivity.adminName;

            String merchantCode = HomePageActivity.marchant_code;

            // The reference id reuses the server transaction id, so both identifiers in the UPI
            // request are the same.
            String transactionRefId = transactionId;

            String description = "OK";
            // PaymentApp.ALL is passed in every pay method, so the provider choice changes only
            // the payee VPA, the description and the label, not which app opens.
            PaymentApp paymentApp = PaymentApp.ALL;

            // Validate UPI ID is not empty
            if (other_upi == null || other_upi.isEmpty()) {
                Toast.makeText(getContext(), "UPI ID not configured. Please contact admin.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Build payment with proper parameters
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(other_upi)
                    .setPayeeName(adminName != null ? adminName : "Merchant")
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription(description)
                    .setAmount(depositamount);

            // Only set merchant code if it's not null and not empty
            if (merchantCode != null && !merchantCode.isEmpty() && !merchantCode.equals("")) {
                builder.setPayeeMerchantCode(merchantCode);
            }

            // Building happens inside the outer try, so a builder error such as a rejected VPA or
            // amount format ends up in the generic "Error:" toast.
            easyUpiPayment = builder.build();

            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);
                try {
                    // A failure to launch is caught here and shown as the no-UPI-app toast.
                    // Results arrive later through the listener registered above.
                    easyUpiPayment.startPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "No UPI app found. Please install Google Pay, PhonePe, Paytm or any UPI app.", Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            // Catches anything else thrown while reading the amount or building the payment,
            // including a NumberFormatException from parseDouble.
            e.printStackTrace();
            Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as pay, but it pays to paytm_upi and labels the deposit "Paytm".
     */
    private void payPaytm() {
        try {
            if (getActivity() == null) {
                Toast.makeText(getContext(), "Activity not available", Toast.LENGTH_SHORT).show();
                return;
            }

            paymenttype = "Paytm";
            amount = fieldAmount.getText().toString().trim();
            amountDouble = Double.parseDouble(amount);
            String depositamount = String.valueOf(amountDouble);

            String adminName = HomePageActivity.adminName;

            String merchantCode = HomePageActivity.marchant_code;

            String transactionRefId = transactionId;

            String description = "OK";
            PaymentApp paymentApp = PaymentApp.ALL;

            // Validate UPI ID is not empty
            if (paytm_upi == null || paytm_upi.isEmpty()) {
                Toast.makeText(getContext(), "Paytm UPI ID not configured. Please contact admin.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Build payment with proper parameters
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(paytm_upi)
                    .setPayeeName(adminName != null ? adminName : "Merchant")
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription(description)
                    .setAmount(depositamount);

            // Only set merchant code if it's not null and not empty
            if (merchantCode != null && !merchantCode.isEmpty() && !merchantCode.equals("")) {
                builder.setPayeeMerchantCode(merchantCode);
            }

            easyUpiPayment = builder.build();

            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

                try {
                    easyUpiPayment.startPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "No UPI app found. Please install Google Pay, PhonePe, Paytm or any UPI app.", Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as pay, but it pays to phonpe_upi and labels the deposit "PhonePay".
     */
    private void payPhonepe() {
        try {
            if (getActivity() == null) {
                Toast.makeText(getContext(), "Activity not available", Toast.LENGTH_SHORT).show();
                return;
            }

            paymenttype = "PhonePay";
            amount = fieldAmount.getText().toString().trim();
            amountDouble = Double.parseDouble(amount);
            String depositamount = String.valueOf(amountDouble);

            String adminName = HomePageActivity.adminName;

            String merchantCode = HomePageActivity.marchant_code;

            String transactionRefId = transactionId;

            String description = "OK";
            PaymentApp paymentApp = PaymentApp.ALL;

            // Validate UPI ID is not empty
            if (phonpe_upi == null || phonpe_upi.isEmpty()) {
                Toast.makeText(getContext(), "PhonePe UPI ID not configured. Please contact admin.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Build payment with proper parameters
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(phonpe_upi)
                    .setPayeeName(adminName != null ? adminName : "Merchant")
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription(description)
                    .setAmount(depositamount);

            // Only set merchant code if it's not null and not empty
            if (merchantCode != null && !merchantCode.isEmpty() && !merchantCode.equals("")) {
                builder.setPayeeMerchantCode(merchantCode);
            }

            easyUpiPayment = builder.build();

            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

                try {
                    easyUpiPayment.startPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "No UPI app found. Please install Google Pay, PhonePe, Paytm or any UPI app.", Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as pay, but it pays to googlepay_upi, labels the deposit "Google Pay" and sends
     * "Add money" as the description instead of "OK".
     */
    private void payGooglePay() {
        try {
            if (getActivity() == null) {
                Toast.makeText(getContext(), "Activity not available", Toast.LENGTH_SHORT).show();
                return;
            }

            paymenttype = "Google Pay";
            amount = fieldAmount.getText().toString().trim();
            amountDouble = Double.parseDouble(amount);
            String depositamount = String.valueOf(amountDouble);

            String adminName = HomePageActivity.adminName;

            String merchantCode = HomePageActivity.marchant_code;

            String transactionRefId = transactionId;

            String description = "Add money";
            PaymentApp paymentApp = PaymentApp.ALL;

            // Validate UPI ID is not empty
            if (googlepay_upi == null || googlepay_upi.isEmpty()) {
                Toast.makeText(getContext(), "Google Pay UPI ID not configured. Please contact admin.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Build payment with proper parameters
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(googlepay_upi)
                    .setPayeeName(adminName != null ? adminName : "Merchant")
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription(description)
                    .setAmount(depositamount);

            // Only set merchant code if it's not null and not empty
            if (merchantCode != null && !merchantCode.isEmpty() && !merchantCode.equals("")) {
                builder.setPayeeMerchantCode(merchantCode);
            }

            easyUpiPayment = builder.build();

            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

                try {
                    easyUpiPayment.startPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "No UPI app found. Please install Google Pay, PhonePe, Paytm or any UPI app.", Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // Transaction Completed
        Log.d("TransactionDetails", transactionDetails.toString());
        // Only SUCCESS triggers a server update. FAILURE and SUBMITTED only show messages, and any
        // other status is ignored.
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    /**
     * Only informs the user. transactionId and amount are kept and will be replaced on the next
     * attempt.
     */
    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
        if (getContext() != null) {
            Toast.makeText(getContext(), "Payment cancelled by user", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The deposit is reported to the server only after the UPI app reports success, using the
     * amount, transactionId and paymenttype left by the pay method.
     */
    private void onTransactionSuccess() {
        // Payment Success
        addMoney();

    }

    /**
     * Nothing is sent to the server for a pending payment, so a payment that completes later is
     * not recorded by this screen.
     */
    private void onTransactionSubmitted() {
        // Payment Pending
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        // Payment Failed
        if (getContext() != null) {
            Toast.makeText(getContext(), "Payment failed. Please try again or use a different UPI app.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Unlike the other toasts in this fragment, this helper does not check getContext first.
     */
    private void toast(String s) {
        Toast.makeText(getContext(),s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server for a new transaction id for memberId, then starts the payment chosen by
     * type. Every valid provider tap runs this, so each attempt gets a fresh id.
     */
    public  void tranId() {
        if (getActivity() == null) {
            return; // Activity not available
        }
        // Shown before the request and hidden in both callbacks, so the dialog does not stay up
        // after a response or a failure.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTransectionId(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    // Only a case-insensitive "success" with a non-empty id leads to a payment.
                    // Any other status gives the network-error toast.
                    if (status != null && status.equalsIgnoreCase("success")) {
                        transactionId = response.body().getTransection_id();
                        if (transactionId != null && !transactionId.isEmpty()) {
                            // The type set by the last click handler decides the UPI id and label
                            // used. A value outside 1 to 4 starts nothing.
                            if (type==1){
                                payGooglePay();
                            }else if (type==2){
                                payPhonepe();
                            }else if (type==3){
                                payPaytm();
                            }else if (type==4){
                                pay();
                            }
                        } else {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Transaction ID not received", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A non-success status is reported the same way whatever message the
                        // server sent.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // An HTTP error code or an empty body ends up here.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Invalid response", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // A transport failure never reaches the pay methods, so no UPI app is opened.
                progressBar.hideDiaolg();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Records the completed UPI payment on the server, then switches the screen from the form to
     * the success card. It runs only from onTransactionSuccess, after transactionId, amount and
     * paymenttype have been set.
     */
    public void addMoney() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // amount here is the trimmed field text read by the pay method, for example "500", not the
        // "500.0" sent to the UPI app.
        Call<DataResponse> call = apiConfig.addMoneyInfo(memberId, amount, transactionId,paymenttype);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String message = response.body().getMessage();
                    String status = response.body().getStatus();
                    progressBar.hideDiaolg();
                // Replaces btnSuccess's earlier listener with one that does the same as the
                // successAddMoneyBtn branch of onClick: hide the card and open HomePageActivity.
                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        success.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            startActivity(new Intent(getActivity(), HomePageActivity.class));
                        }
                    }

                });
                    // On success the form is hidden and the card shown. On any other status the
                    // server's message is shown and the form stays visible for another try.
                    if (status.equalsIgnoreCase("success")) {
                        layout.setVisibility(View.GONE);
                        success.setVisibility(View.VISIBLE);
                        if (getContext() != null) Toast.makeText(getContext(), "Add Money Request has been successfully send", Toast.LENGTH_SHORT).show();
                    } else {
                        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.hideDiaolg();
                    if (getContext() != null) Toast.makeText(getContext(), "Error: Invalid response", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The dialog is hidden on failure too, but the form stays visible, so the user can
                // try again.
                if (getContext() != null) Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each provider branch sets type first, then runs the same validation as the pay button.
        // tranId therefore dispatches to the provider that was tapped.
        switch (v.getId()) {
            case R.id.layoutGoogle:
                // Google Pay. tranId maps 1 to payGooglePay.
                type=1;
                try {
                    amount = fieldAmount.getText().toString().trim();
                    if (!amount.isEmpty()) {
                        // Whole rupees only. "250" passes as 250, while "250.75" throws and shows
                        // the valid-amount toast below.
                        int amountValue = Integer.parseInt(amount);
                        if (amountValue < minimumdepositamount) {
                            Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                        } else if (amountValue > maximumdepositamount) {
                            Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();
                        } else {
                            tranId();
                        }
                    } else {
                        fieldAmount.setError("enter amount");
                    }
                } catch (NumberFormatException e) {
                    // Covers non-numeric text and values beyond int range.
                    Toast.makeText(getContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Catches anything else thrown during validation or while starting the
                    // request.
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layoutPhonepe:
                // PhonePe. tranId maps 2 to payPhonepe.
                type=2;
                try {
                    amount = fieldAmount.getText().toString().trim();
                    if (!amount.isEmpty()) {
                        int amountValue = Integer.parseInt(amount);
                        if (amountValue < minimumdepositamount) {
                            Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                        } else if (amountValue > maximumdepositamount) {
                            Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();
                        } else {
                            tranId();
                        }
                    } else {
                        fieldAmount.setError("enter amount");
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layoutPaytm:
                // Paytm. tranId maps 3 to payPaytm.
                type=3;
                try {
                    amount = fieldAmount.getText().toString().trim();
                    if (!amount.isEmpty()) {
                        int amountValue = Integer.parseInt(amount);
                        if (amountValue < minimumdepositamount) {
                            Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                        } else if (amountValue > maximumdepositamount) {
                            Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();
                        } else {
                            tranId();
                        }
                    } else {
                        fieldAmount.setError("enter amount");
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layoutOther:
                // Other UPI id. tranId maps 4 to pay.
                type=4;
                try {
                    amount = fieldAmount.getText().toString().trim();
                    if (!amount.isEmpty()) {
                        int amountValue = Integer.parseInt(amount);
                        if (amountValue < minimumdepositamount) {
                            Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                        } else if (amountValue > maximumdepositamount) {
                            Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();
                        } else {
                            tranId();
                        }
                    } else {
                        fieldAmount.setError("enter amount");
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the success card and opens HomePageActivity. addMoney gives btnSuccess its own
            // listener with the same effect, so after a deposit this branch is no longer what
            // handles the tap.
            case R.id.successAddMoneyBtn:
                success.setVisibility(View.GONE);
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), HomePageActivity.class));
                }
                break;

            default:
                break;
        }
    }

}
