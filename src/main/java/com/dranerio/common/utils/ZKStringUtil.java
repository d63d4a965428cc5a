package com.dranerio.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class ZKStringUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

    /** "" for null, else the value's text. */
    public static String get(Object value) {
        return value == null ? "" : value.toString();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", get(text)));
    }

    public static void copy(Context context, TextView textView) {
        copy(context, textView.getText().toString());
    }

    /** A yuan amount with at most two decimals and no trailing zeros: 89.69999 gives "89.7", 10.00 gives "10". */
    public static String getPrice(Number yuan) {
        return getPrice(String.valueOf(yuan));
    }

    public static String getPrice(String yuan) {
        return new BigDecimal(yuan).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String getPriceCentToYuan(Number cents, boolean keepTwoDecimals) {
        return getPriceCentToYuanBase(cents, keepTwoDecimals);
    }

    /** Cents as yuan: 1050 gives "10.50" with keepTwoDecimals, else "10.5"; 1000 gives "10.00" or "10". */
    public static String getPriceCentToYuanBase(Number cents, boolean keepTwoDecimals) {
        BigDecimal yuan = new BigDecimal(String.valueOf(cents)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return keepTwoDecimals ? yuan.toPlainString() : yuan.stripTrailingZeros().toPlainString();
    }

    /** Cuts text longer than maxLength to maxLength chars followed by "...". */
    public static String getMaxString(String text, int maxLength) {
        String s = get(text);
        return s.length() > maxLength ? s.substring(0, maxLength) + "..." : s;
    }

    /** Cuts text longer than maxLength to maxLength chars followed by the symbol three times. */
    public static String strHide2(String text, int maxLength, String symbol) {
        String s = get(text);
        return s.length() > maxLength ? s.substring(0, maxLength) + symbol + symbol + symbol : s;
    }

    /** 13812345678 gives "138****5678". */
    public static String phoneHide(String phone) {
        String s = get(phone);
        return s.length() == 11 ? s.substring(0, 3) + "****" + s.substring(7) : s;
    }

    /** Keeps the first character: "张小三" gives "张**". */
    public static String nameHide(String name) {
        String s = get(name);
        StringBuilder sb = new StringBuilder(s.isEmpty() ? "" : s.substring(0, 1));
        for (int i = 1; i < s.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** Hides the 14 characters after the first two: an 18-digit number keeps its first and last two. */
    public static String idCardHide14(String idCard) {
        String s = get(idCard);
        return s.length() < 16 ? s : s.substring(0, 2) + "**************" + s.substring(16);
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** An 18-character resident ID: region, birth date, sequence and the ISO 7064 check character. */
    public static boolean isIDCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** True when the text has anything but Chinese characters, letters and digits. */
    public static boolean isSpecialChar(String text) {
        return SPECIAL_CHAR.matcher(get(text)).find();
    }

    public static String parseHtmlToString(String html) {
        return HtmlCompat.fromHtml(get(html), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }

    /** The Base64 body of a PEM public key, without its BEGIN/END lines and line breaks. */
    public static String parsePublicKey(String pem) {
        return get(pem).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
    }
}
