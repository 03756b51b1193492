/*
 * Holds one final bill's totals, discount and tax as strings, linked to its assignment id.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoFinalBill {
    public String id;
    public String total;
    public String seekerWorkAssignedListId;
    public String discountAmt;
    public String grandTotal;
    public String taxAmount;
}
