/*
 * Covers WalletReplaceActivity in its add-funds mode (typeId "1") and its withdrawal mode (typeId
 * "2"). Deposits go through EasyUpiPayment: the test reads the last started payment from
 * EasyUpiPayment.started and sets the result through EasyUpiPayment.outcome. It then checks the
 * toast, the backend balance and the deposits array. Limits come from the admin details, so
 * addFunds waits for the minimum to appear before any payment is tried.
 */
package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.WalletReplaceActivity;
import com.teltevik.Mvvm.FetchDataRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

public class WalletTest extends AppTestBase {

    /**
     * Signs in member 101 before the activity opens, so each wallet screen starts with the same
     * stored member.
     */
    private WalletReplaceActivity wallet(String typeId) {
        signIn("101", "Active");
        return Robolectric.buildActivity(WalletReplaceActivity.class, new Intent().putExtra("typeId", typeId)).setup().get();
    }

    private static WalletReplaceActivity addFunds(WalletReplaceActivity activity) {
        TextView minimum = activity.findViewById(R.id.txt_minamount);
        // The minimum label fills in once the admin details load, so payments are only tried after
        // the limits are known.
        waitFor(() -> minimum.getText().toString().equals("Minimum Deposit Amount ₹100"));
        return activity;
    }

    /**
     * Resets toasts so the check that follows sees only this attempt's toast; app is the view id
     * of a UPI app tile.
     */
    private static void pay(WalletReplaceActivity activity, String amount, int app) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.wallet_amount_add)).setText(amount);
        activity.findViewById(app).performClick();
    }

    private long balance() {
        return backend.member("101").get("member_wallet_balance").getAsLong();
    }

    @Test
    public void amountsOutsideTheLimitsEmptyOrNotNumbersAreRefused() {
        WalletReplaceActivity activity = addFunds(wallet("1"));
        // 50 is below the ₹100 minimum, 6000 is above the ₹5000 maximum, "abc" is not a number and
        // an empty field gets an error; none of these starts a payment.
        pay(activity, "50", R.id.layoutGoogle);
        assertEquals("Minimum Deposit Amount is ₹100", ShadowToast.getTextOfLatestToast());
        pay(activity, "6000", R.id.layoutPhonepe);
        assertEquals("Maximum Deposit Amount is ₹5000", ShadowToast.getTextOfLatestToast());
        pay(activity, "abc", R.id.layoutPaytm);
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        pay(activity, "", R.id.layoutOther);
        assertEquals("enter amount", ((EditText) activity.findViewById(R.id.wallet_amount_add)).getError().toString());
        assertNull(EasyUpiPayment.started);
    }

    @Test
    public void eachAppIsPaidWithItsUpiIdAndAnUnpaidPaymentIsCancelled() {
        WalletReplaceActivity activity = addFunds(wallet("1"));
        // apps and upiIds are parallel arrays, so the tile at i must pay the id at i; started is
        // cleared each round, and with no outcome set each payment ends as cancelled.
        int[] apps = {R.id.layoutGoogle, R.id.layoutPhonepe, R.id.layoutPaytm, R.id.layoutOther};
        String[] upiIds = {"admin@okaxis", "admin@ybl", "admin@paytm", "admin@upi"};
        for (int i = 0; i < apps.length; i++) {
            EasyUpiPayment.started = null;
            pay(activity, "500", apps[i]);
            waitFor(() -> "Payment cancelled by user".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(upiIds[i], EasyUpiPayment.started.payeeVpa);
            // The amount is passed as "500.0", the typed value written as a decimal.
            assertEquals("500.0", EasyUpiPayment.started.amount);
        }
        // Cancelled payments leave the backend balance at 1000.
        assertEquals(1000, balance());
    }

    @Test
    public void aPaidDepositReachesTheBackendAndShowsTheSuccessCard() {
        // walletbalance is set before the screen opens, which is why it shows "₹1000".
        FetchDataRepository.walletbalance.setValue("1000");
        WalletReplaceActivity activity = addFunds(wallet("1"));
        assertEquals("₹1000", ((TextView) activity.findViewById(R.id.txtWalletBalance)).getText().toString());
        EasyUpiPayment.outcome = TransactionStatus.SUCCESS;
        pay(activity, "500", R.id.layoutPaytm);
        // A successful payment of 500 raises the backend balance to 1000 + 500 = 1500 and shows
        // the success card; the deposit keeps the payment's transactionId as the first element of
        // its transaction_id array.
        waitFor(() -> "Add Money Request has been successfully send".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1500, balance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.successAddmoneyCard).getVisibility());
        assertEquals(EasyUpiPayment.started.transactionId,
                backend.data.getAsJsonArray("deposits").get(0).getAsJsonObject().getAsJsonArray("transaction_id").get(0).getAsString());
        // The success card's button leads to the home screen.
        activity.findViewById(R.id.successAddMoneyBtn).performClick();
        assertEquals(HomePageActivity.class.getName(), started(activity));

        WalletReplaceActivity again = addFunds(wallet("1"));
        // A failed payment and a submitted one each show their own toast and leave the balance at
        // 1500.
        EasyUpiPayment.outcome = TransactionStatus.FAILURE;
        pay(again, "500", R.id.layoutGoogle);
        waitFor(() -> "Payment failed. Please try again or use a different UPI app.".equals(ShadowToast.getTextOfLatestToast()));
        EasyUpiPayment.outcome = TransactionStatus.SUBMITTED;
        pay(again, "500", R.id.layoutGoogle);
        waitFor(() -> "Pending | Submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1500, balance());
    }

    @Test
    public void aDepositTheBackendRefusesKeepsTheFormAndShowsItsMessage() {
        // Setting min_deposit_rate to "0" lets an amount of 0 pass the screen's own check, so the
        // refusal comes from the backend; its message is toasted, the success card stays hidden
        // and the form stays visible.
        backend.data.getAsJsonArray("admin_details").get(0).getAsJsonObject().addProperty("min_deposit_rate", "0");
        WalletReplaceActivity activity = wallet("1");
        TextView minimum = activity.findViewById(R.id.txt_minamount);
        waitFor(() -> minimum.getText().toString().equals("Minimum Deposit Amount ₹0"));
        EasyUpiPayment.outcome = TransactionStatus.SUCCESS;
        pay(activity, "0", R.id.layoutGoogle);
        waitFor(() -> "Invalid deposit".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.successAddmoneyCard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_addFunds).getVisibility());
    }

    @Test
    public void aWithdrawalIsTakenFromTheBalanceAndOneAboveItRefused() {
        WalletReplaceActivity activity = wallet("2");
        EditText amount = activity.findViewById(R.id.withdraw_amount);
        // An empty amount gets a field error, 300 from 1000 leaves 700, and 800 is above 700, so
        // it is refused and the balance stays at 700.
        activity.findViewById(R.id.withdraw_button).performClick();
        assertEquals("enter amount", amount.getError().toString());
        amount.setText("300");
        activity.findViewById(R.id.withdraw_button).performClick();
        waitFor(() -> "Withdraw request accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(700, balance());
        amount.setText("800");
        activity.findViewById(R.id.withdraw_button).performClick();
        waitFor(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(700, balance());
    }
}
