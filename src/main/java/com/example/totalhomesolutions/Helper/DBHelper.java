/*
 * Keeps an SQLite store with three tables: user records, categories and subcategories, created at
 * version 1 and dropped and rebuilt on any upgrade. User rows are appended, with the password
 * replaced by a salted hash. Category and subcategory lists are replaced wholesale, because each
 * insert first deletes every row, so those tables hold only the last list saved. Readers build
 * lists from every row, or return a raw cursor for users, and the empty checks count rows. A
 * subcategory names its parent only through the text column cat_id_s, with no constraint tying it
 * to category rows.
 */
package com.example.totalhomesolutions.Helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.example.totalhomesolutions.Pojo.PojoCategory;
import com.example.totalhomesolutions.Pojo.PojoSubCategory;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "totalhomesolutions.db";
    //user data
    public static final String USER_TABLE = "user_table";
    public static final String FULL_NAME = "full_name";
    public static final String ADDRESS = "address";
    public static final String PHONE_NO = "phone_no";
    public static final String MOBILE_NO = "mobile_no";
    public static final String GENDER = "gender";
    public static final String EMAIL = "email";
    public static final String PASSWORD ="password";
    public static final String WORK_TYPE="work_type";

    //category data
    public static final String CATEGORY_TABLE = "category_table";
    public static final String CAT_ID="cat_id";
    /**
     * Used as a column name in both the category and the subcategory tables, as is ENGLISH_NAME.
     */
    public static final String NEPALI_NAME="nepali_name";
    public static final String ENGLISH_NAME="english_name";
    public static final String IMAGE_URL="image_url";
    public static final String SLUG="slug";

    //subcategory data
    public static final String SUB_CATEGORY_TABLE = "sub_category_table";
    public static final String SUB_CAT_ID="sub_cat_id";
    public static final String CAT_ID_S = "cat_id_s"; //parent category's cat_id


    public DBHelper(@Nullable Context context) {
        // Version 1; raising it makes onUpgrade run, which deletes all stored data.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text, and the autoincrement id is a local row key unrelated to any
        // server id.
        db.execSQL("create table " + USER_TABLE+ " (id integer primary key autoincrement," +
                FULL_NAME+" text, " +
                ADDRESS+" text," +
                PHONE_NO+" text," +
                MOBILE_NO+" text," +
                GENDER+" text, " +
                EMAIL+" text," +
                PASSWORD+" text," +
                WORK_TYPE+" text)");

        // cat_id has no unique constraint, so the table can hold repeated ids if a saved list
        // contains them.
        db.execSQL("create table " + CATEGORY_TABLE+ " (id integer primary key autoincrement, " +
                CAT_ID+" text, " +
                NEPALI_NAME+" text, " +
                ENGLISH_NAME+" text," +
                IMAGE_URL+" text," +
                SLUG+" text)");

        db.execSQL("create table " + SUB_CATEGORY_TABLE+ " (id integer primary key autoincrement, " +
                SUB_CAT_ID+" text, " +
                NEPALI_NAME+" text," +
                ENGLISH_NAME+" text, " +
                CAT_ID_S+" text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The user table is dropped together with the caches, so an upgrade also discards stored
        // users.
        db.execSQL("DROP TABLE IF EXISTS " +USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " +CATEGORY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " +SUB_CATEGORY_TABLE);
        onCreate(db);
    }

    /**
     * The parameter order differs from the column order (email and password come second and third,
     * and mobile before phone), so callers must follow the signature. Each call appends a new row,
     * with no duplicate check on email.
     */
    @SuppressLint("Range")
    public void insertUserData(String full_name, String email, String password, String address,
                               String mobile_no, String phone_no, String gender , String work_type){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(FULL_NAME,full_name);
        contentValues.put(ADDRESS,address);
        contentValues.put(PHONE_NO,phone_no);
        contentValues.put(MOBILE_NO,mobile_no);
        contentValues.put(GENDER,gender);
        contentValues.put(EMAIL, email);
        // Only the output of hashPassword is stored, never the plain text.
        contentValues.put(PASSWORD, hashPassword(password));
        contentValues.put(WORK_TYPE,work_type);
        db.insert(USER_TABLE, null, contentValues);
        db.close();
    }

    /** A salted PBKDF2 hash, "salt:hash" in Base64, so that the password itself is not stored. */
    private static String hashPassword(String password) {
        // A fresh 16-byte salt is drawn per call, so hashing the same password twice gives
        // different strings, and checking a password needs the stored salt with the same 10000
        // iterations and 256-bit length. Example: 16 salt bytes encode to 24 Base64 chars and 32
        // hash bytes to 44, giving 24 + 1 + 44 = 69 chars. A null password throws at toCharArray.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm is rethrown unchecked, so insertUserData fails instead of
            // storing an unhashed value.
            throw new IllegalStateException(e);
        }
    }

    @SuppressLint("Range")
    public Cursor getUserData(){
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned cursor and must close it; the database is left open because
        // the cursor reads from it.
        Cursor  cursor = db.rawQuery("select * from "+USER_TABLE,null);
        return cursor;
    }


    public void insertCategoryData(ArrayList<PojoCategory> arrayList){
        // Clearing first makes this a replace: an empty list leaves the table empty. Each row is
        // inserted on its own, with no surrounding transaction.
        clearCategoryTable();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i=0; i<arrayList.size();i++){
        ContentValues contentValues = new ContentValues();
        contentValues.put(CAT_ID,arrayList.get(i).id);
        contentValues.put(NEPALI_NAME,arrayList.get(i).nepName);
        contentValues.put(ENGLISH_NAME,arrayList.get(i).engName);
        contentValues.put(IMAGE_URL,arrayList.get(i).imgUrl);
        contentValues.put(SLUG,arrayList.get(i).slug);
        db.insert(CATEGORY_TABLE, null, contentValues);
        }
        db.close();
    }

    /**
     * Returns every row in the order SQLite yields them, and an empty list for an empty table. The
     * Range suppression covers getColumnIndex, which could give -1, but these columns always exist
     * per onCreate.
     */
    @SuppressLint("Range")
    public ArrayList<PojoCategory> getCategoryData(){
        ArrayList<PojoCategory> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor  cursor = db.rawQuery("select * from "+CATEGORY_TABLE,null);
        while (cursor.moveToNext()){
            PojoCategory pojoCategory = new PojoCategory();
            pojoCategory.id =cursor.getString(cursor.getColumnIndex(CAT_ID));
            pojoCategory.nepName =cursor.getString(cursor.getColumnIndex(NEPALI_NAME));
            pojoCategory.engName =cursor.getString(cursor.getColumnIndex(ENGLISH_NAME));
            pojoCategory.imgUrl =cursor.getString(cursor.getColumnIndex(IMAGE_URL));
            pojoCategory.slug =cursor.getString(cursor.getColumnIndex(SLUG));
            arrayList.add(pojoCategory);
        }
        cursor.close();
        return arrayList;
    }


    @SuppressLint("Range")
    public boolean isCategoryTableEmpty() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + CATEGORY_TABLE,null);

        boolean empty = true;
        // COUNT(*) always yields one row; the default of true only holds if the cursor cannot move
        // to it.
        if (cursor != null && cursor.moveToFirst()) {
            empty =  cursor.getInt(0) == 0;
        }
        cursor.close();
        return empty;
    }

    private void clearCategoryTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row, but AUTOINCREMENT does not reuse ids, so new rows continue from the
        // highest id used before.
        db.execSQL("delete from "+CATEGORY_TABLE);

    }

    public void insertSubCategoryData(ArrayList<PojoSubCategory> arrayList){
        // Same replace-all pattern as insertCategoryData, with categoryId stored as the parent
        // link.
        clearSubCategoryTable();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i=0; i<arrayList.size();i++){
            ContentValues contentValues = new ContentValues();
            contentValues.put(SUB_CAT_ID,arrayList.get(i).id);
            contentValues.put(NEPALI_NAME,arrayList.get(i).nepName);
            contentValues.put(ENGLISH_NAME,arrayList.get(i).engName);
            contentValues.put(CAT_ID_S,arrayList.get(i).categoryId);
            db.insert(SUB_CATEGORY_TABLE, null, contentValues);
        }
        db.close();
    }

    @SuppressLint("Range")
    public ArrayList<PojoSubCategory> getSubCategoryData(){
        ArrayList<PojoSubCategory> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor  cursor = db.rawQuery("select * from "+SUB_CATEGORY_TABLE,null);
        // Rows come back unfiltered; grouping by parent is left to the caller through categoryId.
        while (cursor.moveToNext()){
            PojoSubCategory pojoSubCategory = new PojoSubCategory();
            pojoSubCategory.id =cursor.getString(cursor.getColumnIndex(SUB_CAT_ID));
            pojoSubCategory.nepName =cursor.getString(cursor.getColumnIndex(NEPALI_NAME));
            pojoSubCategory.engName =cursor.getString(cursor.getColumnIndex(ENGLISH_NAME));
            pojoSubCategory.categoryId =cursor.getString(cursor.getColumnIndex(CAT_ID_S));
            arrayList.add(pojoSubCategory);
        }
        cursor.close();
        return arrayList;
    }


    @SuppressLint("Range")
    public boolean isSubCategoryTableEmpty() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + SUB_CATEGORY_TABLE,null);

        boolean empty = true;
        // Same single-row COUNT(*) check as isCategoryTableEmpty.
        if (cursor != null && cursor.moveToFirst()) {
            empty =  cursor.getInt(0) == 0;
        }
        cursor.close();
        return empty;
    }

    /**
     * Unlike its category counterpart this is public, so callers can empty subcategories on their
     * own.
     */
    public void clearSubCategoryTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+SUB_CATEGORY_TABLE);

    }

}
