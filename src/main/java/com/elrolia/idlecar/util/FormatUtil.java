/*
 * Formats numbers, times and dates as display strings using fixed US-locale rules. Integers get
 * comma groups, and BigDecimals are cut to a few leading digits plus a unit suffix from Constants.
 * Seconds become clock or hour/minute text, and floats become percent or two-decimal text. Every
 * method is static and builds its own formatter, so no state is shared between calls.
 */
package com.elrolia.idlecar.util;

import com.elrolia.idlecar.common.ref.Constants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * to deal data format
 */
public class FormatUtil {

    /**
     * adding commas to number
     */
    public static String IntegerToCommaSplitString(int num){
        String str = String.valueOf(num);
        StringBuilder builder = new StringBuilder();
        // start skips the leading minus sign so the grouping below counts only digits.
        int start = 0;
        if(num < 0){
            builder.append("-");
            start = 1;
        }
        int digits = str.length() - start;
        // The first group takes the leftover digits (1 to 3), so each later group is exactly three
        // digits. For -1234567, start is 1 and digits is 7, so end is 2 and the output is
        // "-1,234,567".
        int end = start + ((digits % 3) == 0 ? 3 : (digits % 3));
        while(end <= str.length()){
            builder.append(str.substring(start, end));
            if(end != str.length()){
                builder.append(",");
            }
            start = end;
            end = end + 3;
        }
        return builder.toString();
    }

    public static String BigDecimalTo5BitString(BigDecimal num){
        return BigDecimalToString(num, 5, true);
    }

    public static String BigDecimalTo6BitString(BigDecimal num){
        return BigDecimalToString(num, 6, true);
    }

    private static String BigDecimalToString(BigDecimal num, int countOfBit, boolean isCommaSplit){
        String str = BigDecimalToString(num);
        StringBuilder builder = new StringBuilder();
        int unit = 0;
        // Each pass drops the last three digits and moves to the next unit index. For "1234567"
        // with countOfBit 5, one pass gives "1234" and unit 1. The result is then "1,234" plus
        // NUMBER_UNIT[1].
        while(str.length() > countOfBit){
            str = str.substring(0, str.length() - 3);
            unit ++;
        }
        // Only the last three kept digits are split off with a comma, which is enough because at
        // most countOfBit digits remain.
        if(str.length() > 3){
            builder.delete(0, builder.length()).append(str.substring(0, str.length() - 3));
            if(isCommaSplit){
                builder.append(",");
            }
            builder.append(str.substring(str.length() - 3, str.length()));
            builder.append(Constants.DATA_FORMAT.NUMBER_UNIT[unit]);
        }else{
            builder.delete(0, builder.length()).append(str).append(Constants.DATA_FORMAT.NUMBER_UNIT[unit]);
        }
        return builder.toString();
    }

    private static String BigDecimalToString(BigDecimal num){
        if(num.signum() == 0){
            return "0";
        }else{
            String plain = num.toPlainString();
            // The fraction is cut at the first '.', not rounded, so "1234.99" gives "1234".
            // indexOf returns -1 when there is no dot, and then the whole string is kept.
            return plain.substring(0, plain.indexOf('.') > 0?plain.indexOf('.'):plain.length());
        }
    }

    public static String DateToString(Date date){
        // A new SimpleDateFormat is made on every call because that class keeps mutable parse
        // state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(date);
    }

    public static Date StringToDate(String string) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.parse(string);
    }

    public static String SpeedSecondToHour(float second){
        // The fraction of a second is truncated. For 3725.9 this gives 1, 2 and 5, so the result
        // is "01:02:05". Hours above 99 print with more than two digits.
        int sec = (int) second;
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int secs = (sec % 3600) % 60;
        StringBuilder builder = new StringBuilder();
        builder.append(IntegerToTwoBit(hour)).append(":");
        builder.append(IntegerToTwoBit(min)).append(":");
        builder.append(IntegerToTwoBit(secs));
        return builder.toString();
    }

    public static String IntegerToTwoBit(int num){
        return StringFormat("%02d", num);
    }

    public static String secondToMinute(float second){
        int sec = (int)second;
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        // Leftover seconds are dropped. So 59 gives "0m" and 3725 gives "1h2m".
        if(hour == 0){
            return StringFormat("%dm", minute);
        }else{
            return String.format(Locale.US, "%dh%dm", hour, minute);
        }
    }

    public static String StringFormat(String format, Object obj){
        return String.format(Locale.US, format, obj);
    }

    public static String FloatToPercentile(float num){
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en","US"));
        // The pattern "#0" rounds to a whole number with DecimalFormat's default half-even mode,
        // so 0.125 gives "12%".
        format.applyPattern("#0");
        return format.format(num * 100) + "%";
    }

    public static String FloatToKeepTwoLittleBit(float num){
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en","US"));
        format.applyPattern("#0.00");
        return format.format(num);
    }

    public static float MillisToSecond(long millis){
        // The division happens on longs before widening to float, so 1999 gives 1.0.
        return millis / 1000L;
    }

}
