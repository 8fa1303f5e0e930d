package dev.shreyaspatil.easyupipayment.model;

/** Stand-in for the UPI payment library's choice of app (the library is not served). */
public enum PaymentApp {
    ALL
}
