/*
 * Handles price arithmetic and formatting. Sums and products go through BigDecimal built from
 * decimal strings. Stored integer amounts are scaled down by a power of ten and shown with two
 * truncated decimals, optionally with trailing zeros trimmed.
 */
package com.baidu.newbridge.detail.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtils {
    /**
     * 提供（相加）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add2(double v1, double v2) {
        // Building from Double.toString keeps the short decimal form, so 0.1 + 0.2 gives 0.3
        // rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static String format2TrimEndZero(double price) {
        String s = format2ReserveTwoPoint(price);
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = length - 1;
        // Walks back over trailing '0' characters, and stopping on '.' drops the point as well.
        // For example, "12.50" becomes "12.5", "12.00" becomes "12", and "0.00" becomes "0".
        while (index > 0) {
            char c = chars[index];
            if (c == 0x30) {
                index--;
            } else {
                if (c == 0x2e) {
                    return s.substring(0, index);
                }
                return s.substring(0, index + 1);
            }
        }
        return s;
    }

    /**
     * 格式化价格保留两位小数, 并且使用"0"补足整数部分
     */
    public static String format2ReserveTwoPoint(double price) {
        DecimalFormat numberFormat = new DecimalFormat(".00");
        // DOWN truncates instead of rounding, so 12.349 shows as "12.34".
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        String p = numberFormat.format(price);
        if (p == null) {
            return p;
        }
        // The pattern has no integer digit, so 0.5 formats as ".50". A leading zero is added to
        // give "0.50".
        if (p.startsWith(".")) {
            p = "0" + p;
        }
        return p;
    }

    /**
     * 提供（相乘）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiplyBy(double v1, int v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Integer.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static String double2FormatPrice(long price, int dividePow) {
        return format2ReserveTwoPoint(long2double(price, dividePow));
    }

    public static double long2double(long price, int dividePow) {
        BigDecimal b = new BigDecimal(Long.toString(price));
        // dividePow 1, 2 and 3 divide by 10^3, 10^4 and 10^5, and any other value divides by 100.
        // For example, 12345 gives 123.45 by default and 12.345 with dividePow 1, which
        // double2FormatPrice then truncates to "12.34".
        double division = 0.01;//默认是两位小数(2)
        if (dividePow == 1) {
            division = 0.001;
        } else if (dividePow == 2) {
            division = 0.0001;
        } else if (dividePow == 3) {
            division = 0.00001;
        }
        BigDecimal d = new BigDecimal(Double.toString(division));
        BigDecimal result = b.multiply(d);
        return result.doubleValue();
    }
}
