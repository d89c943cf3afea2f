package com.wellatro.teamproclient.layers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormating {

    /**
     * The form in which the backend sends dates, e.g. "2026-12-12 14:30:00".
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A day as words in the given language, e.g. "Saturday 12 December 2026" for "en".
     */
    public static String calendarTimeFormating(long timeStamp, String language) {
        return new SimpleDateFormat("EEEE d MMMM yyyy", new Locale(language)).format(new Date(timeStamp));
    }

    public static String timeFormating(long timeStamp) {
        // hh runs 1 to 12 beside the AM/PM marker; ENGLISH keeps Latin digits and AM/PM on any
        // device locale.
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(timeStamp));
    }

    /**
     * Returns null when the text is not in the backend's form.
     */
    public static Date getDateFromString(String date) {
        try {
            // A fresh formatter per call is never shared between threads; it parses in the
            // device's default time zone.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            // A null input throws NullPointerException inside parse, caught here to give null as
            // well.
            return null;
        }
    }
}
