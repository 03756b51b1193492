package com.example.totalhomesolutions.Pojo;

import java.io.Serializable;

/**
 * One row of a survey or a final bill; it travels in an Intent, so it is Serializable.
 */
public class PojoSurveyItem implements Serializable {
    public String id;
    public String seekerSurveyMastId;
    public String finalBillId;
    public String particulars;
    public String qty;
    public String rate;
    public String amount;
}
