/*
 * Checks both directions of the stake conversion in TransformUtils. getZhuanHuan formats stored
 * metres as kilometres, a plus sign and three metre digits. getZhuangHao, setEditContent and
 * getZhuangHaoPoint read entered or stored stakes back into whole metres. The round-trip loop ties
 * the two directions together, so a change to either format must still turn every sample stake
 * back into itself.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The stake conversion the lists, details and forms rest on: stored metres are shown as
 * "K1690+200" (getZhuanHuan, 126 call sites), and what the forms take in (kilometre and metre
 * fields, a stored "K" text, decimal kilometres) is read back into the metres the server keeps
 * and the route range checks compare.
 */
@RunWith(RobolectricTestRunner.class)
public class TransformUtilsTest {

    @Test
    public void storedMetresShowAsKilometresPlusThreeDigitMetres() {
        // 1690200 splits into 1690 whole kilometres and 200 metres left over, giving K1690+200.
        assertEquals("K1690+200", TransformUtils.getZhuanHuan("1690200"));
        // Metres below a kilometre are zero-padded to three digits: 5 gives kilometre 0 and metres
        // 005.
        assertEquals("K0+005", TransformUtils.getZhuanHuan("5"));
        // An exact kilometre keeps +000 rather than dropping the metre part.
        assertEquals("K1+000", TransformUtils.getZhuanHuan("1000"));
        // a stake that went through a double (SharedUtil.setStartStakeIng, Gson numbers)
        assertEquals("K1690+200", TransformUtils.getZhuanHuan("1690200.0"));
        // a record still without an end stake shows nothing; a shown stake stays as it is
        assertEquals("", TransformUtils.getZhuanHuan(null));
        assertEquals("", TransformUtils.getZhuanHuan(""));
        // An already formatted stake passes through unchanged, so formatting a displayed value
        // again does not alter it.
        assertEquals("K1690+200", TransformUtils.getZhuanHuan("K1690+200"));
    }

    @Test
    public void enteredStakesReadBackAsTheMetresShown() {
        // the two fields of the forms, after setEditContent evened them out
        EditText km = new EditText(RuntimeEnvironment.getApplication());
        EditText metres = new EditText(RuntimeEnvironment.getApplication());
        km.setText("1690");
        TransformUtils.setEditContent(km, metres);
        // An empty metre field is filled with 000 once the kilometre field has a value.
        assertEquals("000", metres.getText().toString());
        metres.setText("5");
        TransformUtils.setEditContent(km, metres);
        // A one-digit metre entry is left-padded to three digits.
        assertEquals("005", metres.getText().toString());
        // The two fields combine as kilometres times 1000 plus metres: 1690 * 1000 + 5 = 1690005.
        assertEquals(1690005, TransformUtils.getZhuangHao(km.getText().toString(), metres.getText().toString()));
        // A leading K on the kilometre text is accepted.
        assertEquals(1690200, TransformUtils.getZhuangHao("K1690", "200"));
        // An empty kilometre field yields 0 even when metres are given, not 200.
        assertEquals(0, TransformUtils.getZhuangHao("", "200"));

        // a stored stake in either form, e.g. a route's ends in the range checks
        for (String stake : new String[]{"0", "5", "1680000", "1690200", "1720999"}) {
            // Each stake must survive formatting and reparsing, e.g. 1720999 to K1720+999 and
            // back.
            assertEquals(Integer.parseInt(stake), TransformUtils.getZhuangHao(TransformUtils.getZhuanHuan(stake)));
            // Plain digit text is read as metres directly.
            assertEquals(Integer.parseInt(stake), TransformUtils.getZhuangHao(stake));
        }
        assertEquals(0, TransformUtils.getZhuangHao((String) null));

        // decimal kilometres of the one-field forms, without a float's loss
        assertEquals(1690200, TransformUtils.getZhuangHaoPoint("1690.2"));
        // Each case expects the exact metre count, e.g. 15.2 kilometres to 15200, so rounding must
        // not leave it one metre short.
        assertEquals(15200, TransformUtils.getZhuangHaoPoint("15.2"));
        assertEquals(4300, TransformUtils.getZhuangHaoPoint("4.3"));
        // Empty input gives 0 instead of an exception.
        assertEquals(0, TransformUtils.getZhuangHaoPoint(""));
    }
}
