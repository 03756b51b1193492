/*
 * Holds a subcategory: two-language names and the categoryId it is filed under.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoSubCategory {
    public String id;
    public String nepName;
    public String engName;
    public String categoryId;
}
