package dev.shreyaspatil.easyupipayment.model;

/** Stand-in for the UPI payment library's outcomes (the library is not served). */
public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
