/*
 * Holds one survey's header: estimated time, total, status, remarks and dates, all as strings.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoSurveyMaster {
    public String id;
    public String estimatedTime;
    public String seekerWorkAssignedListId;
    public String total;
    public String enteredOn;
    public String status;
    public String remarks;
    public String acceptOrRejectDate;
}
