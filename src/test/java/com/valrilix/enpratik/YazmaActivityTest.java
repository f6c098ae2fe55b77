/*
 * Robolectric tests of the word-writing test, where each page shows a Turkish meaning and the user
 * types the English word. The test is started from the main screen by picking "Temel\n Seviye" and
 * then "Kelime Yazma Testi". kelime finds the expected answer by looking up the shown meaning in
 * the kelime table, so the tests do not rely on word order. They cover answer checking, hints,
 * showing the answer, paging, and keeping that state when the activity is recreated.
 */
package com.valrilix.enpratik;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YazmaActivityTest {

    private static View sayfa(YazmaActivity test) {
        ViewPager pager = test.findViewById(R.id.viewPager);
        return ((YazmaFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String metin(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String kelime(View sayfa) {
        // Looks up the English word whose Tr column equals the meaning on the page.
        return Ekran.tekDeger("SELECT En FROM kelime WHERE Tr=?", metin(sayfa, R.id.txtAnlam));
    }

    private static void yaz(View sayfa, String yazi) {
        ((EditText) sayfa.findViewById(R.id.tbCevap)).setText(yazi);
        // bekle gives queued work a chance to run before the result label is read.
        Ekran.bekle();
    }

    @Test
    public void writingTestChecksTheWordGivesHintsAndShowsTheAnswer() {
        YazmaActivity test = Ekran.baslat(YazmaActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelime Yazma Testi"));
        // The total is the count of words marked SeviyeTemel=1.
        assertEquals("1/" + Ekran.sayi("SELECT count(*) FROM kelime WHERE SeviyeTemel=1"), metin(test.getWindow().getDecorView(), R.id.lblKayitBilgisi));
        View sayfa = sayfa(test);
        String en = kelime(sayfa);
        EditText cevap = sayfa.findViewById(R.id.tbCevap);

        yaz(sayfa, en + "x");
        // A wrong answer leaves the field open for more tries.
        assertNotEquals("Doğru!", metin(sayfa, R.id.lblSonuc));
        assertTrue(cevap.isEnabled());
        // Case and surrounding spaces are ignored; a correct answer locks the field.
        yaz(sayfa, " " + en.toUpperCase(Locale.ENGLISH) + " ");
        assertEquals("Doğru!", metin(sayfa, R.id.lblSonuc));
        assertFalse(cevap.isEnabled());

        Ekran.tikla(test, R.id.btnSonrakiKelime);
        sayfa = sayfa(test);
        String en2 = kelime(sayfa);
        yaz(sayfa, "zz");
        Ekran.tikla(test, R.id.btnIpucu);
        // Each hint replaces the typed text with one more letter of the answer: "zz" becomes the
        // first letter, and a second press gives the first two.
        assertEquals(en2.substring(0, 1), metin(sayfa, R.id.tbCevap));
        Ekran.tikla(test, R.id.btnIpucu);
        assertEquals(en2.substring(0, 2), metin(sayfa, R.id.tbCevap));
        Ekran.tikla(test, R.id.btnCevabiGoster);
        assertEquals(en2, metin(sayfa, R.id.lblCevap));
        // Showing the answer fills lblCevap and locks the field, as a correct answer does.
        assertFalse(sayfa.findViewById(R.id.tbCevap).isEnabled());

        Ekran.tikla(test, R.id.btnSonrakiKelime);
        Ekran.tikla(test, R.id.btnSonrakiKelime);
        Ekran.tikla(test, R.id.btnOncekiKelime);
        Ekran.tikla(test, R.id.btnOncekiKelime);
        sayfa = sayfa(test);
        // Two pages forward and back lands on the same word with its shown answer and locked field
        // kept.
        assertEquals(en2, metin(sayfa, R.id.lblCevap));
        assertFalse(sayfa.findViewById(R.id.tbCevap).isEnabled());
    }

    @Test
    public void aRecreatedTestKeepsItsWordsPositionAndShownAnswers() {
        // The controller is kept so that recreate can be called on the same activity later.
        ActivityController<YazmaActivity> ekran = Robolectric.buildActivity(YazmaActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelime Yazma Testi")).setup();
        YazmaActivity test = ekran.get();
        Ekran.tikla(test, R.id.btnSonrakiKelime);
        String en = kelime(sayfa(test));
        Ekran.tikla(test, R.id.btnCevabiGoster);

        // recreate destroys and rebuilds the activity, so the word list, position and shown
        // answers must come back from saved state.
        test = ekran.recreate().get();
        Ekran.bekle();
        // The second of six words is still current after recreation.
        assertEquals("2/6", metin(test.getWindow().getDecorView(), R.id.lblKayitBilgisi));
        assertEquals(en, metin(sayfa(test), R.id.lblCevap));
        Ekran.tikla(test, R.id.btnSonrakiKelime);
        Ekran.tikla(test, R.id.btnSonrakiKelime);
        Ekran.tikla(test, R.id.btnOncekiKelime);
        Ekran.tikla(test, R.id.btnOncekiKelime);
        assertEquals(en, metin(sayfa(test), R.id.lblCevap));
    }
}
