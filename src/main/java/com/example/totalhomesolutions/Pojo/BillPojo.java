/*
 * Holds one numbered bill line, with float quantity, rate, amount and total.
 */
package com.example.totalhomesolutions.Pojo;

public class BillPojo {
    public int sn;
    public String particular;
    public float quantity;
    public float rate;
    public float amount;
    public float total;
}
