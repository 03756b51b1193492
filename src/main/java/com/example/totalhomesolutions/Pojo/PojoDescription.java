/*
 * Holds an accepted job's details. DialogBox shows them and reads isTokenVerified to decide
 * whether to offer token entry.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoDescription {
    public String id;
    public String assignedOn;
    public String fullName;
    public String address;
    public String email;
    public String mobileNo;
    public String phoneNo;
    public String description;
    public boolean isTokenVerified;
}
