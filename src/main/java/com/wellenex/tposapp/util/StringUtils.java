package com.wellenex.tposapp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

public class StringUtils {

    private static final String LETTERS_AND_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * True for null and for text of no length.
     */
    public static boolean isEmpty(Object value) {
        // This goes by toString(), so " " and any number count as not empty.
        return value == null || value.toString().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * The text of the value; null gives "".
     */
    public static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String asString(Object value) {
        return valueOf(value);
    }

    public static String toSafeString(Object value) {
        return valueOf(value);
    }

    public static String toText(Object value) {
        return valueOf(value);
    }

    public static String getString(Object value) {
        return valueOf(value);
    }

    public static String toStr(Object value) {
        return valueOf(value);
    }

    public static String safeString(Object value) {
        return valueOf(value);
    }

    /**
     * The text of the value, or the default when the value is null or empty.
     */
    public static String valueOrDefault(Object value, String def) {
        // Whitespace counts as text, so " " is returned rather than the default.
        return isEmpty(value) ? def : value.toString();
    }

    public static String asStringOrDefault(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String defaultIfEmpty(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String getStringOrDefault(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String orDefault(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String toSafeString(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String toStr(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String toStrOrDefault(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String valueOfOrDefault(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String toTextOrDefault(Object value, String def) {
        return valueOrDefault(value, def);
    }

    public static String orElse(Object value, String def) {
        return valueOrDefault(value, def);
    }

    /**
     * The text of the value, or the default only when the value is null.
     */
    public static String defaultIfNull(Object value, String def) {
        // Unlike valueOrDefault, this returns "" as it is.
        return value == null ? def : value.toString();
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String no) {
        // matches() must cover the whole text, so spaces or a leading +86 fail.
        return no != null && no.matches("1\\d{10}");
    }

    public static boolean isMobileNo(String no) {
        return isMobileNumber(no);
    }

    public static boolean isMobile(String no) {
        return isMobileNumber(no);
    }

    /**
     * 8-16 characters of letters and digits, with at least one of each.
     */
    public static boolean isValidPassword(String psw) {
        // The lookaheads need a digit and a letter anywhere. For example, "abc12345" passes, while
        // "abcdefgh" and any 17-character text fail.
        return psw != null && psw.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,16}");
    }

    public static boolean isNfcSupported(Context context) {
        // getDefaultAdapter gives null on devices without NFC.
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True when the device has NFC, which reading the ID card chip needs.
     */
    public static boolean hasFeature(Context context) {
        // This checks the hardware only; NFC may still be switched off, which isNfcEnabled
        // reports.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public static boolean canReadIcCard(Context context) {
        return hasFeature(context);
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 1234 gives "12.34"; empty gives "0.00".
     */
    public static String formatAmount(Object fen) {
        // For example, "5" gives "0.05" and "1234.5" gives "12.35" by rounding half up. Blank or
        // non-numeric text passes the empty check and then throws NumberFormatException.
        BigDecimal value = new BigDecimal(valueOrDefault(fen, "0").trim());
        return value.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(String fen) {
        return formatAmount(fen);
    }

    /**
     * An amount in yuan as whole fen, e.g. "12.34" gives "1234".
     */
    public static String toTxnAmount(String yuan) {
        // For example, "12.345" gives "1235" after half-up rounding, and null or "" gives "0".
        return new BigDecimal(valueOrDefault(yuan, "0").trim()).movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The card number, with the middle hidden when mask is set.
     */
    public static String formatCardNo(String cardNo, boolean mask) {
        return mask ? maskText(cardNo, true) : valueOf(cardNo);
    }

    /**
     * Hides all but the last four characters with '*'; keepHead also leaves the first four.
     */
    public static String maskText(String text, boolean keepHead) {
        String s = valueOf(text);
        int head = keepHead ? 4 : 0;
        // Text no longer than the kept part is returned unmasked.
        if (s.length() <= head + 4) {
            return s;
        }
        // For example, "6222021234567890" with keepHead gives "6222********7890".
        return s.substring(0, head) + stars(s.length() - head - 4) + s.substring(s.length() - 4);
    }

    /**
     * Hides all but the last character of a name, e.g. "张三" gives "*三".
     */
    public static String maskName(String name) {
        String s = valueOf(name);
        // A single character is left as it is.
        return s.length() < 2 ? s : stars(s.length() - 1) + s.substring(s.length() - 1);
    }

    /**
     * Hides the middle four digits of a phone number, e.g. "138****5678".
     */
    public static String maskPhone(String phone) {
        String s = valueOf(phone);
        // Everything from the eighth character on is kept, so longer text keeps its whole tail;
        // text shorter than 11 is returned unmasked.
        return s.length() < 11 ? s : s.substring(0, 3) + "****" + s.substring(7);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * Random letters and digits of the given length.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is one of 62, picked uniformly. Length 0 gives "", and a negative
            // length throws at the StringBuilder.
            sb.append(LETTERS_AND_DIGITS.charAt(random.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return sb.toString();
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * The bitmap as JPEG, in Base64.
     */
    public static String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 90 of 100. The Base64 output carries line breaks from Base64.DEFAULT.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The text of the value, in Base64.
     */
    public static String encodeBase64(Object value) {
        // null becomes the text "null". The bytes use the platform charset, which is UTF-8 on
        // Android.
        return Base64.encodeToString(String.valueOf(value).getBytes(), Base64.DEFAULT);
    }

    /**
     * Height of the system status bar in pixels, 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the name is unknown.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The app's versionName.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }
}
