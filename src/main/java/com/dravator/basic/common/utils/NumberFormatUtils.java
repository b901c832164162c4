package com.dravator.basic.common.utils;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Counts shown in short form (12345 as "1.2万"), the text of input fields, and the format checks
 * of phone numbers, landlines, e-mail addresses, ID card numbers and passwords.
 */
public final class NumberFormatUtils {

    /** Mobile phone numbers: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** Landlines: an optional area code of 3 or 4 digits, then 7 or 8 digits. */
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** ID card numbers: 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);
    /** Passwords hold both letters and digits. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).+$");

    private NumberFormatUtils() {
    }

    /** Counts below 10000 as they are; larger ones in 万 with one decimal; negative counts as 0. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000.0).replace(".0万", "万");
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    public static String formatCount(String count) {
        return formatCount(toLong(count));
    }

    /** The short count, or the label when the count is 0. */
    public static String formatCount(long count, String label) {
        return count <= 0 ? label : formatCount(count);
    }

    public static String formatCount(int count, String label) {
        return formatCount((long) count, label);
    }

    public static String formatCount(String count, String label) {
        return formatCount(toLong(count), label);
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatNumber(int count) {
        return formatCount(count);
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    /** The plain text of a string that may hold HTML markup and entities; "" for null. */
    public static String format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text).toString().trim();
    }

    public static String formatText(String text) {
        return format(text);
    }

    public static String formatDescription(String text) {
        return format(text);
    }

    /** The text with each occurrence of the keyword in the given colour. */
    public static CharSequence highlight(int color, String text, String keyword) {
        String source = text == null ? "" : text;
        SpannableString spannable = new SpannableString(source);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int from = 0;
        int index;
        while ((index = source.indexOf(keyword, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + keyword.length();
        }
        return spannable;
    }

    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        return highlight(color, text, keyword);
    }

    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    public static String getTrimmedText(TextView view) {
        return getText(view).trim();
    }

    public static String getInputText(TextView view) {
        return getTrimmedText(view);
    }

    public static String getTextString(TextView view) {
        return getTrimmedText(view);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty() || "null".contentEquals(text);
    }

    public static boolean isEqual(String a, String b) {
        return !isEmpty(a) && a.equals(b);
    }

    public static boolean isPhone(CharSequence text) {
        return matches(MOBILE, text);
    }

    public static boolean isPhoneValid(CharSequence text) {
        return isPhone(text);
    }

    public static boolean isValidPhone(CharSequence text) {
        return isPhone(text);
    }

    public static boolean isEmail(CharSequence text) {
        return matches(EMAIL, text);
    }

    public static boolean isEmailValid(CharSequence text) {
        return isEmail(text);
    }

    public static boolean isIdCard(CharSequence text) {
        return matches(ID_CARD, text);
    }

    public static boolean isIdCardValid(CharSequence text) {
        return isIdCard(text);
    }

    public static boolean isUrl(CharSequence text) {
        return matches(URL, text);
    }

    /** Type "1" checks a landline number, type "2" a mobile number. */
    public static boolean checkFormat(String type, CharSequence text) {
        if ("1".equals(type)) {
            return matches(LANDLINE, text);
        }
        if ("2".equals(type)) {
            return matches(MOBILE, text);
        }
        return false;
    }

    public static boolean isTelephone(String type, CharSequence text) {
        return checkFormat(type, text);
    }

    public static boolean matchesRegex(String type, CharSequence text) {
        return checkFormat(type, text);
    }

    public static boolean isValidPassword(CharSequence text) {
        return matches(PASSWORD, text);
    }

    public static boolean containsLetterAndDigit(CharSequence text) {
        return isValidPassword(text);
    }

    public static boolean containsNumAndLetter(CharSequence text) {
        return isValidPassword(text);
    }

    public static boolean isLetterAndDigit(CharSequence text) {
        return isValidPassword(text);
    }

    private static boolean matches(Pattern pattern, CharSequence text) {
        return text != null && pattern.matcher(text.toString().trim()).matches();
    }

    private static long toLong(String count) {
        try {
            return TextUtils.isEmpty(count) ? 0 : Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
