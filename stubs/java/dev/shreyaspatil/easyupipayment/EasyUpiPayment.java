package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/**
 * Stand-in for the UPI payment library, a payment service that is not to be had here. A started
 * payment is answered as unpaid (cancelled) unless a test's own call sets outcome; the last
 * started payment is kept in started.
 */
public class EasyUpiPayment {
    public static TransactionStatus outcome;
    public static EasyUpiPayment started;
    public final String payeeVpa, payeeName, transactionId, amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        payeeVpa = builder.payeeVpa;
        payeeName = builder.payeeName;
        transactionId = builder.transactionId;
        amount = builder.amount;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, which opens a UPI app where the user pays, this stub opens nothing and
     * posts the reply to the main thread itself.
     */
    public void startPayment() {
        started = this;
        TransactionStatus status = outcome;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status == null) {
                listener.onTransactionCancelled();
            } else {
                listener.onTransactionCompleted(new TransactionDetails(transactionId, status));
            }
        });
    }

    public static class Builder {
        private String payeeVpa, payeeName, transactionId, amount;

        public Builder(Activity activity) {
        }

        /**
         * The chosen app is ignored here, while the library uses it to pick which UPI app to open.
         */
        public Builder with(PaymentApp paymentApp) {
            return this;
        }

        public Builder setPayeeVpa(String payeeVpa) {
            this.payeeVpa = payeeVpa;
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setPayeeMerchantCode(String payeeMerchantCode) {
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
