/*
 * Robolectric tests of the settings screen, opened from the main grid's "Ayarlar" tile, which
 * edits five counts stored in the ayar table. ALANLAR fixes the field order that degerler reads
 * and yaz writes, so every expected string lists the values in that order, and yaz always ends by
 * pressing save.
 */
package com.valrilix.enpratik;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AyarlarActivityTest {

    /**
     * The order here is the order of the values in every expected string.
     */
    private static final int[] ALANLAR = {R.id.tbOgrenilecekKelimeOlusturmaSayisi, R.id.tbCoktanSecmeliTestSoruSayisi,
            R.id.tbDinlemeAnlamaTestSoruSayisi, R.id.tbEslestirmeSoruSayisi, R.id.tbYazmaTestiKelimeOlusturmaSayisi};

    private static AyarlarActivity ayarlar() {
        MainActivity main = Ekran.anaEkran();
        Ekran.kutucugaDokun(main, "Ayarlar");
        return Ekran.baslat(AyarlarActivity.class, Ekran.baslatilan(main));
    }

    private static String degerler(AyarlarActivity ayarlar) {
        StringBuilder s = new StringBuilder();
        for (int id : ALANLAR) {
            s.append(((EditText) ayarlar.findViewById(id)).getText()).append(' ');
        }
        // trim drops the space left after the last value, giving for example "50 50 50 10 20".
        return s.toString().trim();
    }

    /**
     * sayilar needs at least as many entries as ALANLAR, one per field in the same order.
     */
    private static void yaz(AyarlarActivity ayarlar, String... sayilar) {
        for (int i = 0; i < ALANLAR.length; i++) {
            ((EditText) ayarlar.findViewById(ALANLAR[i])).setText(sayilar[i]);
        }
        Ekran.tikla(ayarlar, R.id.btnKaydet);
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        AyarlarActivity ayarlar = ayarlar();
        assertEquals("50 50 50 10 20", degerler(ayarlar));
        yaz(ayarlar, "30", "40", "60", "15", "25");
        // Reads the stored row straight from the database, so this checks what was saved and not
        // only what the fields show.
        assertEquals("30 40 60 15 25", Ekran.tekDeger("SELECT OgrenilecekKelimeOlusturmaSayisi || ' ' || CoktanSecmeliTestSoruSayisi || ' ' || "
                + "DinlemeAnlamaTestSoruSayisi || ' ' || EslestirmeSoruSayisi || ' ' || YazmaTestiKelimeOlusturmaSayisi FROM ayar"));
        // Opens a fresh screen, so these values must come back from storage.
        assertEquals("30 40 60 15 25", degerler(ayarlar()));
    }

    @Test
    public void outOfRangeCountsFallBackToTheirDefaults() {
        AyarlarActivity ayarlar = ayarlar();
        // Expects only the two invalid counts, 31 and 1, to fall back to 10 and 20 while the valid
        // ones are kept.
        yaz(ayarlar, "30", "40", "60", "31", "1");
        assertEquals("30 40 60 10 20", degerler(ayarlar));
        // Here 501, 101 and 1 each fall back to 50, and 15 and 25 stay.
        yaz(ayarlar, "501", "101", "1", "15", "25");
        assertEquals("50 50 50 15 25", degerler(ayarlar));
    }

    @Test
    public void aFieldThatIsNoNumberIsRefusedWithAMessage() {
        AyarlarActivity ayarlar = ayarlar();
        yaz(ayarlar, "30", "", "60", "15", "25");
        assertEquals("Lütfen her alana bir sayı giriniz...", Ekran.mesaj());
        yaz(ayarlar, "30", "40", "60", "on", "25");
        // A reopened screen still shows the defaults, so neither the empty field nor "on" was
        // saved.
        assertEquals("50 50 50 10 20", degerler(ayarlar()));
    }

    @Test
    public void menuRestoresTheDefaultsAfterAsking() {
        AyarlarActivity ayarlar = ayarlar();
        yaz(ayarlar, "30", "40", "60", "15", "25");
        Ekran.menuSec(ayarlar, R.id.MenuItemVarsayilanAyarlar);
        // The reset takes effect only after the confirmation dialog's yes button.
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals("50 50 50 10 20", degerler(ayarlar));
        assertEquals(10, Ekran.sayi("SELECT EslestirmeSoruSayisi FROM ayar"));
    }
}
