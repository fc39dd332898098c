package com.jalvedex.app.utils;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    /**
     * It returns the current date and time
     *
     * @return Current dateTime in format dd/MM/yyyy HH:mm:ss
     */
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        return formatDateTimeFromDate("dd/MM/yyyy HH:mm:ss", currentDate);
    }


    /**
     * Returns null for a null date instead of throwing. The pattern is read by Android's
     * DateFormat, so its letters follow that class's rules.
     */
    public static String formatDateTimeFromDate(String pattern, Date date) {
        String result = null;
        if (date != null) {
            result = DateFormat.format(pattern, date).toString();
        }
        return result;
    }

}
