/*
 * Converts stakes between the stored metre count, the "K…+…" display form and the two entry forms,
 * and wires EditText fields to the two-field form. Every number read goes through parseMetres,
 * which rounds decimals and turns anything unreadable or outside int range into null. The public
 * methods map that null to "", 0 or cleared fields. pad3 writes the metre part with three digits
 * so a form like "K12+5" never appears.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.custom.SimpleTextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stake (桩号) conversions. A stake is kept and sent as whole metres from the route's origin
 * ("12345"); it is shown as kilometres plus metres, "K12+345". Forms enter it either in two
 * fields, kilometres before the "+" and metres (0-999) after it, or in one field as decimal
 * kilometres ("12.345").
 */
public class TransformUtils {

    private static final int METRES_PER_KM = 1000;
    /** Spacing of the cones (锥型桶) set out along a work zone, in metres. */
    private static final int CONE_SPACING = 10;

    /**
     * Metres to "K12+345". Null or empty gives ""; text that is not a number is returned as it is
     * (so an already formatted stake stays unchanged).
     */
    public static String getZhuanHuan(String metres) {
        if (TextUtils.isEmpty(metres) || TextUtils.isEmpty(metres.trim())) {
            return "";
        }
        // Decimals are rounded first: "12345.6" becomes 12346 and shows as "K12+346".
        Integer m = parseMetres(metres);
        if (m == null) {
            return metres;
        }
        int abs = Math.abs(m);
        // The sign is removed before dividing so the kilometre and metre parts are both positive:
        // -1234 gives "-K1+234".
        return (m < 0 ? "-" : "") + "K" + (abs / METRES_PER_KM) + "+" + pad3(abs % METRES_PER_KM);
    }

    /**
     * Kilometres and metres fields to metres: ("12", "345") gives 12345. A "K" before the
     * kilometres is allowed. 0 when either cannot be read.
     */
    public static int getZhuangHao(String km, String m) {
        try {
            String k = km.trim();
            if (k.startsWith("K") || k.startsWith("k")) {
                k = k.substring(1);
            }
            // The metres part is not range-checked, so ("12", "1500") gives 13500.
            return Integer.parseInt(k) * METRES_PER_KM + Integer.parseInt(m.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A stored stake to metres: "12345" (also "12345.0") or "K12+345". 0 when it cannot be read.
     */
    public static int getZhuangHao(String stake) {
        if (stake == null) {
            return 0;
        }
        String s = stake.trim();
        int plus = s.indexOf('+');
        // Requiring plus > 0 leaves a leading sign such as "+345" to parseMetres, which reads it
        // as 345. "K12+345" splits into "K12" and "345" and gives 12345.
        if (plus > 0) {
            return getZhuangHao(s.substring(0, plus), s.substring(plus + 1));
        }
        Integer m = parseMetres(s);
        return m == null ? 0 : m;
    }

    /**
     * Decimal kilometres to metres: "12.345" gives 12345, "15.2" gives 15200. 0 when it cannot be
     * read.
     */
    public static int getZhuangHaoPoint(String km) {
        try {
            // The point moves three places and the remainder rounds half up: "12.3456" gives
            // 12345.6 and then 12346. Values beyond int range throw ArithmeticException and give
            // 0.
            return new BigDecimal(km.trim()).movePointRight(3).setScale(0, RoundingMode.HALF_UP).intValueExact();
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Number of cones for a work zone between two stakes (metres): one every CONE_SPACING metres,
     * both ends included. 0 when a stake cannot be read.
     */
    public static int getTongNum(String start, String end) {
        Integer s = parseMetres(start);
        Integer e = parseMetres(end);
        if (s == null || e == null) {
            return 0;
        }
        // The stakes may come in either order: 100 and 255 give 155 / 10 = 15, plus one for the
        // first cone, so 16; equal stakes give 1.
        return Math.abs(e - s) / CONE_SPACING + 1;
    }

    /**
     * Makes a metres field take digits only, at most three (0-999).
     */
    public static void setEditTextContent(final EditText metres) {
        metres.setInputType(InputType.TYPE_CLASS_NUMBER);
        metres.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        metres.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Walking from the end keeps the indices of characters not yet checked valid after
                // a deletion. Each delete runs this watcher again, which stops once only digits
                // remain; this strips characters the input type does not block, such as pasted
                // text.
                for (int i = s.length() - 1; i >= 0; i--) {
                    if (!Character.isDigit(s.charAt(i))) {
                        s.delete(i, i + 1);
                    }
                }
            }
        });
    }

    /**
     * Fills the kilometres and metres fields from a stake in metres; clears both when it cannot be
     * read.
     */
    public static void setEditTextContent(EditText km, EditText metres, String stake) {
        setTextViewContent(km, metres, stake);
    }

    /**
     * Shows a stake in metres as kilometres and metres ("12345" gives "12" and "345"); clears
     * both when it cannot be read.
     */
    public static void setTextViewContent(TextView km, TextView metres, String stake) {
        Integer m = parseMetres(stake);
        if (m == null) {
            km.setText("");
            metres.setText("");
            return;
        }
        // Integer division keeps the kilometre sign and abs keeps the metres part positive: 12345
        // gives "12" and "345", and -1234 gives "-1" and "234".
        km.setText(String.valueOf(m / METRES_PER_KM));
        metres.setText(pad3(Math.abs(m % METRES_PER_KM)));
    }

    /**
     * Evens out the two stake fields before they are read: a kilometres value with no metres
     * means "+000", and the metres are written with three digits ("5" becomes "005").
     */
    public static void setEditContent(EditText km, EditText metres) {
        String k = km.getText().toString().trim();
        String m = metres.getText().toString().trim();
        if (!TextUtils.isEmpty(k) && TextUtils.isEmpty(m)) {
            m = "000";
        }
        // Only the metres field is ever written; the kilometres field is read just to decide
        // whether empty metres mean "000".
        String padded = getEditTextContent(m);
        // Comparing with the raw text skips setText when nothing changes, so watchers on the field
        // do not fire and the cursor stays put. Text with spaces, such as " 5 ", is still
        // rewritten as "005".
        if (!padded.equals(metres.getText().toString())) {
            metres.setText(padded);
        }
    }

    /**
     * A metres value with three digits: "5" gives "005", "45" gives "045". Empty or non-numeric
     * text is returned as it is.
     */
    public static String getEditTextContent(String metres) {
        if (metres == null) {
            return "";
        }
        String m = metres.trim();
        // Three or more characters are left alone, so "1234" stays as it is; this check also means
        // parseInt only ever sees one or two digits.
        if (m.length() == 0 || m.length() >= 3 || !TextUtils.isDigitsOnly(m)) {
            return m;
        }
        return pad3(Integer.parseInt(m));
    }

    /**
     * Expects 0-999; callers pass either a remainder of 1000 or a parsed value of at most two
     * digits.
     */
    private static String pad3(int metres) {
        if (metres < 10) {
            return "00" + metres;
        } else if (metres < 100) {
            return "0" + metres;
        }
        return String.valueOf(metres);
    }

    /** Whole metres from "12345" or "12345.0"; null when not a number. */
    private static Integer parseMetres(String metres) {
        if (metres == null) {
            return null;
        }
        try {
            // setScale rounds to whole metres and intValueExact throws ArithmeticException past
            // int range, so both unreadable text and overflow end in null.
            return new BigDecimal(metres.trim()).setScale(0, RoundingMode.HALF_UP).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }
}
