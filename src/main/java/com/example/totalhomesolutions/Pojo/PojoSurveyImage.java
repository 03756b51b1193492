/*
 * Holds one survey photo: its image URL and the assignment id it belongs to.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoSurveyImage {
    public String id;
    public String imgUrl;
    public String seekerWorkAssignedListId;
}
