/*
 * Holds one working job. id, billCount, paymentCount and position are ints, isCompleted is a
 * boolean, and every other field is a string.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoWorkingJob {
    public int id;
    public String assignedOn;
    public String tokenVerifiedOn;
    public String fullName;
    public String address;
    public String email;
    public String mobileNo;
    public String phoneNo;
    public String description;
    public String categoryInEnglish;
    public String categoryInNepali;
    public String workType;
    public String status;
    public String tcode;
    public int billCount;
    public int paymentCount;
    public int position;
    public boolean isCompleted;
}
