/*
 * Holds one request in a notification list. DialogBox's seeker-info dialog shows its fullName,
 * phoneNo, email and assignedToken, and every field is a string.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoNotification {
    public String id;
    public String workType;
    public String remarks;
    public String address;
    public String requestOn;
    public String categoryInEnglish;
    public String categoryInNepali;
    public String status;
    public String tcode;
    public String assignId;
    public String fullName;
    public String phoneNo;
    public String email;
    public String assignedToken;
    public String seekerInfo;
}
