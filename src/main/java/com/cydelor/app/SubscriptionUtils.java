/*
 * Turns store subscription data into display text: prices in micro units become currency strings,
 * ISO 8601 billing periods split into count and unit, and units map to localized labels, short
 * names and month counts. parsePeriod yields a count string that parseIntOrZero can turn into
 * toMonths's input, and that month count can serve as the divisor for the unit-price formatters.
 * Empty currency codes give an empty string, not an exception.
 */
package com.cydelor.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.cydelor.common.utils.StringUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sweet.facecamera.selfie.R;

/**
 * 订阅相关工具类
 * 提供订阅详情解析、格式化等通用功能
 */
public class SubscriptionUtils {

    /**
     * 格式化价格
     * @param priceAmountMicros 微单位价格
     * @param priceCurrencyCode 货币码，如 USD
     * @return 格式化后的价格，如 $0.99
     */
    public static String formatPrice(long priceAmountMicros, String priceCurrencyCode) {
        if (StringUtils.isEmpty(priceCurrencyCode)) {
            return "";
        }
        // Currency.getInstance throws IllegalArgumentException for a code that isn't ISO 4217, and
        // the symbol text depends on the default locale.
        Currency currency = Currency.getInstance(priceCurrencyCode);
        String symbol = currency.getSymbol();
        // Micros divide by one million, so 990000 becomes 0.99f and the result is "$0.99" for USD
        // in a US locale; the float is printed without rounding or padding.
        float price = priceAmountMicros / 1000000f;
        return symbol + price;
    }

    /**
     * 格式化单位价格(月/周)
     */
    public static String formatUnitPrice(long priceAmountMicros, int months, String priceCurrencyCode) {
        if (StringUtils.isEmpty(priceCurrencyCode)) {
            return "";
        }
        Currency currency = Currency.getInstance(priceCurrencyCode);
        String symbol = currency.getSymbol();
        // For example, 59990000 micros over 12 months is about 4.999, printed as 5.00; a months
        // value of 0 gives an infinite float rather than an exception.
        float unitPrice = priceAmountMicros / 1000000f / months;
        return String.format(Locale.US, "%s%.2f", symbol, unitPrice);
    }

    /**
     * 本地化格式化单位价格(月/周)
     */
    public static String formatUnitPriceLocalized(long priceAmountMicros, int months, String priceCurrencyCode) {
        if (StringUtils.isEmpty(priceCurrencyCode)) {
            return "";
        }
        double price = (double) priceAmountMicros / 1000000L;
        // Unlike formatUnitPrice, symbol placement, separators and decimal digits here follow the
        // device's default locale.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(priceCurrencyCode));
        return format.format(price / months);
    }

    /**
     * 解析ISO 8601 period
     * @param period 如 P1Y, P6M, P1W
     * @return Pair<周期数量, 周期单位> 单位: Y-年, M-月, W-周, D-日
     */
    public static Pair<String, String> parsePeriod(String period) {
        if (TextUtils.isEmpty(period)) {
            return null;
        }
        // 使用正则表达式解析ISO 8601 period格式
        Pattern pattern = Pattern.compile("P(\\d+)([YMWD])");
        Matcher matcher = pattern.matcher(period);
        // find is used rather than matches, so the first unit wins: P1Y gives (1, Y) and P1Y6M
        // also gives (1, Y); text with no match returns null.
        if (matcher.find()) {
            String unitCount = matcher.group(1);
            String unit = matcher.group(2);
            return new Pair<>(unitCount, unit);
        }
        return null;
    }

    /**
     * 转换为月数
     */
    public static int toMonths(int unitCount, String unitName) {
        if ("Y".equals(unitName)) {
            // A year count becomes months, so P2Y gives 24.
            return unitCount * 12;
        } else if ("M".equals(unitName) || "W".equals(unitName) || "D".equals(unitName)) {
            return unitCount;
        }
        return 0;
    }

    /**
     * 获取周期单位显示文本
     */
    public static String getPeriodUnitName(Context context, int unitCount, String unit) {
        if ("Y".equals(unit)) {
            // Years are labelled in months whatever the count, matching toMonths.
            return context.getString(R.string.sc_dialog_subscription_months); // months
        } else if ("M".equals(unit)) {
            return (unitCount > 1) ? context.getString(R.string.sc_dialog_subscription_months) : context.getString(R.string.sc_dialog_subscription_month);
        } else if ("W".equals(unit)) {
            return (unitCount > 1) ? context.getString(R.string.sc_text_weeks) : context.getString(R.string.sc_text_week);
        } else if ("D".equals(unit)) {
            return (unitCount > 1) ? context.getString(R.string.sc_text_days) : context.getString(R.string.sc_text_day);
        }
        return "";
    }

    /**
     * 获取周期单位简写
     */
    public static String getPeriodShortName(Context context, String unit) {
        if ("Y".equals(unit)) {
            return context.getString(R.string.sc_dialog_subscription_mo);
        } else if ("M".equals(unit)) {
            return context.getString(R.string.sc_dialog_subscription_mo);
        } else if ("W".equals(unit)) {
            return context.getString(R.string.sc_dialog_subscription_wk); // week
        } else if ("D".equals(unit)) {
            return "D";
        }
        return "";
    }

    /**
     * 获取默认徽章文本
     */
    public static String getBadgeText(Context context, int type) {
        // Type 1 is best value and 2 most popular; any other type gets no badge text.
        if (type == 1) {
            return context.getString(R.string.sc_dialog_subscription_best_value);
        } else if (type == 2) {
            return context.getString(R.string.sc_dialog_subscription_most_popular);
        }
        return "";
    }

    /**
     * 安全解析整数，如果失败则返回0
     */
    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * 安全解析整数，如果失败则返回默认值
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        // Null or empty returns the default without throwing; "12" gives 12, while "abc" prints
        // the stack trace and returns the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
