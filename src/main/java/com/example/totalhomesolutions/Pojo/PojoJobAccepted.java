/*
 * Holds a job the seeker accepted: work type, address, both category names and assignment status,
 * all as strings.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoJobAccepted {
    public String id;
    public String workType;
    public String remarks;
    public String address;
    public String requestOn;
    public String categoryInEnglish;
    public String categoryInNepali;
    public String assignStatus;
    public String tcode;
}
