package dev.shreyaspatil.easyupipayment.model;

/** Stand-in for the UPI payment library's result (the library is not served). */
public class TransactionDetails {
    private final String transactionId;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return transactionId + " " + transactionStatus;
    }
}
