/*
 * Formats the current time as "yyyy-MM-dd HH:mm" in the default time zone. The US locale keeps the
 * digits ASCII on any device.
 */
package com.example.totalhomesolutions.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
