/*
 * Holds constants and two helpers shared by the app. These are endpoint URLs built from one base,
 * the preference file name and its keys, a lazily made Volley queue, and a connectivity check.
 * Every URL is fixed when the class loads, so setting main.url later in the process changes
 * nothing.
 */
package com.example.totalhomesolutions.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Preference keys, the backend's URLs and the app's request queue. MAIN_URL comes from the "main.url" setting (a system
 * property), which points at the backend on this machine.
 */
public class GeneralUtils {
    /**
     * Read once, when the class loads; without the property the second argument is used.
     */
    public static final String MAIN_URL = System.getProperty("main.url", "http://localhost:8080");
    /**
     * API ends in a slash, so each endpoint below appends its path with no leading slash.
     */
    private static final String API = MAIN_URL + "/api/";

    public static final String LOGIN = API + "login";
    public static final String UPDATE_PASSWORD = API + "password/update";
    /**
     * Built on MAIN_URL directly, so this one lies outside the /api/ path.
     */
    public static final String FORGET_PASSWORD = MAIN_URL + "/account/forgotpassword";
    public static final String CATEGORY = API + "category";
    public static final String SUB_CATEGORY = API + "subcategory";
    public static final String CUSTOMER_POST = API + "customer/post";
    public static final String SEEKER_POST = API + "seeker/post";
    public static final String NOTIFICATION_CUSTOMER = API + "customer/notification";
    public static final String NOTIFICATION_SEEKER = API + "seeker/notification";
    public static final String ARE_YOU_INTERESTED = API + "seeker/interest";
    public static final String ACCEPTED_JOB = API + "seeker/acceptedjob";
    /**
     * Ends in a slash, like SEEKER_WORK_DETAILS and PAYMENT_INFO_SEEKER, so anything appended
     * becomes a further path segment.
     */
    public static final String DESCRIPTION = API + "seeker/description/";
    public static final String TOKEN_VERIFY = API + "seeker/tokenverify";
    public static final String WORKING_JOB = API + "seeker/workingjob";
    public static final String SEEKER_WORK_DETAILS = API + "seeker/workdetails/";
    public static final String SEEKER_SURVEY_POST = API + "seeker/survey";
    public static final String SURVEY_IMAGE_POST_BY_SEEKER = API + "seeker/surveyimage";
    public static final String SURVEY_ACCEPTED_REJECTED = API + "customer/survey/status";
    public static final String SEEKER_ASK_BILL = API + "seeker/askbill";
    public static final String SEEKER_PAYMENT = API + "seeker/payment";
    public static final String SEEKER_WORK_FINISH = API + "seeker/finish";
    public static final String PAYMENT_INFO_SEEKER = API + "seeker/paymentinfo/";
    public static final String CUSTOMER_WORK_REVIEW = API + "customer/review";

    /**
     * Name of the preference file that SurveyDataSeekerActivity opens in private mode to read
     * SURVEY_DATA_SEEKER_ID.
     */
    public static final String SHARED_PREFERENCE = "total_home_solutions";
    public static final String BEARER_TOKEN = "bearer_token";
    public static final String USER_TYPE = "user_type";
    public static final String USER_NAME = "user_name";
    public static final String GENDER = "gender";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String CHECK_BOX = "check_box";
    public static final String NP_LANGUAGE = "np_language";
    public static final String SURVEY_DATA_SEEKER_ID = "survey_data_seeker_id";

    /**
     * Shared by all callers and null until the first getRequestQueue call.
     */
    private static RequestQueue requestQueue;

    /** The app's one Volley queue, made on first use, so that no request starts threads of its own. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // Because the method is synchronized, concurrent first calls build only one queue.
        if (requestQueue == null) {
            // The application context keeps this static queue from holding on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo requires the network-state permission.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null means no active network, and a network that exists but is not connected also
        // returns false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
