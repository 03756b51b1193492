/*
 * Holds one seeker-side payment, with the same string fields as PojoPaymentInfo.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoPaymentInfoSeeker {
    public String id;
    public String seekerWorkAssignedListId;
    public String amountPaid;
    public String medium;
    public String paidOn;
}
