/*
 * Holds a category: its names in two languages, an image URL and a slug.
 */
package com.example.totalhomesolutions.Pojo;

public class PojoCategory {
    public String id;
    public String nepName;
    public String engName;
    public String imgUrl;
    public String slug;
}
