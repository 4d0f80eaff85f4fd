/*
 * Parses hyphen-separated dates of three numeric parts, compares two of them, and shifts a date by
 * a number of days. One instance is created on the first getMyUtil call and then shared. Each part
 * is read as an integer after its leading zeros are stripped.
 */
package com.syrono.jary.framework.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期工具类
 */

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    private int[] divisionInt = null;
    private static DateUtil myUtil = null;

    private DateUtil() {
    }

    public static DateUtil getMyUtil() {

        if (myUtil == null) {
            myUtil = new DateUtil();
        }
        return myUtil;
    }

    /**
     * 划分日期字符串
     *
     * @param date
     */
    public int[] divisionDate(String date) {

        // A fourth part throws ArrayIndexOutOfBoundsException, and fewer parts leave the remaining
        // slots at 0.
        String[] divisionStr = date.split("-");

        divisionInt = new int[3];
        for (int i = 0; i < divisionStr.length; i++) {

            // '09' becomes 9; a part made only of zeros is left empty, and parseInt throws.
            divisionInt[i] = Integer.parseInt(divisionStr[i].replaceFirst(
                    "^0*", ""));

        }

        return divisionInt;
    }

    /**
     * 判断查询的日期是不是规范的
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public boolean standardDate(String startDate, String endDate) {

        // Parts are compared from the first: a larger end part gives true, a smaller one false,
        // and all-equal gives true; for '1-5-9' to '1-6-2', 6 > 5 decides true.
        boolean standardDate = false;

        String[] start = startDate.split("-");
        String[] end = endDate.split("-");

        for (int i = 0; i < end.length; i++) {

            String newStart = start[i].replaceFirst("^0*", "");
            String newEnd = end[i].replaceFirst("^0*", "");

            if (Integer.parseInt(newEnd) > Integer.parseInt(newStart)) {
                standardDate = true;
                break;

            } else {
                if (Integer.parseInt(newEnd) == Integer.parseInt(newStart)) {

                    if (i == end.length - 1) {
                        standardDate = true;
                        break;
                    }

                } else {
                    standardDate = false;
                    break;
                }
            }

        }

        return standardDate;
    }

    /**
     * 计算日期间隔，目前始终返回true
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */


    public boolean maxDateLong(int max, String startDate, String endDate) {

        // Both dates are still parsed, so a malformed one throws instead of returning true.
        int[] start = divisionDate(startDate);
        int[] end = divisionDate(endDate);

        Calendar calendarStart = Calendar.getInstance();

        Calendar calendarEnd = Calendar.getInstance();

        calendarStart.set(start[0], start[1], start[2]);

        calendarEnd.set(end[0], end[1], end[2]);

        long milliseconds1 = calendarStart.getTimeInMillis();

        long milliseconds2 = calendarEnd.getTimeInMillis();

        long diffDays = (milliseconds2 - milliseconds1) / (1000 * 60 * 60 * 24);

        return true;

    }


    /**
     * 得到开始日期后多少天的日期
     *
     * @param startDate   开始日期
     * @param numberDay   多少天
     */
    public String behindDateDay(int numberDay, String startDate) {

        int[] start = divisionDate(startDate);

        Calendar calendarStart = Calendar.getInstance();
        // Calendar months are zero-based, hence minus one; set leaves the current time of day in
        // place.
        calendarStart.set(start[0], start[1] - 1, start[2]);

        // 24L makes the product a long, so large counts do not overflow int; 3 days adds
        // 259,200,000 ms.
        Date dat = new Date(calendarStart.getTimeInMillis() + (numberDay * 24L * 60 * 60 * 1000));
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(dat);

        return new SimpleDateFormat("yyyy-MM-dd").format(gc.getTime());

    }


}
