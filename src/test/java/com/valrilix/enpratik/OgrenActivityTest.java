/*
 * Tests for the learning screen, a ViewPager of OgrenFragment pages for one category with an "i/n"
 * counter label. The helpers reach the current page through the pager's adapter and read its word
 * and meaning views. The tests cover paging and how memorized words leave the round, flag toggles
 * and the pronunciation setting stored in the database, the state kept when the activity is
 * recreated, and which personal lists keep memorized words.
 */
package com.valrilix.enpratik;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OgrenActivityTest {

    private static OgrenActivity ogren(String kutucuk) {
        return Ekran.baslat(OgrenActivity.class, Ekran.secenekSec(Ekran.anaEkran(), kutucuk, "Kelime Öğrenme"));
    }

    private static OgrenFragment sayfa(OgrenActivity ogren) {
        ViewPager pager = ogren.findViewById(R.id.viewPager);
        // Asks the adapter for the item at the current position. The cast assumes every page is an
        // OgrenFragment.
        return (OgrenFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static String kelime(OgrenFragment sayfa) {
        return ((TextView) sayfa.getView().findViewById(R.id.txtKelime)).getText().toString();
    }

    private static String kayitBilgisi(OgrenActivity ogren) {
        return ((TextView) ogren.findViewById(R.id.lblKayitBilgisi)).getText().toString();
    }

    private static void isaretle(OgrenActivity ogren, int... butonlar) {
        for (int buton : butonlar) {
            sayfa(ogren).getView().findViewById(buton).performClick();
        }
    }

    @Test
    public void learnPagesThroughTheCategoryAndStoresToggles() {
        OgrenActivity ogren = ogren("Temel\n Seviye");
        int n = Ekran.sayi("SELECT count(*) FROM kelime WHERE SeviyeTemel=1");
        // The counter starts at 1 of the number of basic-level rows in the table.
        assertEquals("1/" + n, kayitBilgisi(ogren));
        OgrenFragment sayfa = sayfa(ogren);
        String en = kelime(sayfa);
        // The meaning label stays empty until the show-meaning button is tapped.
        assertEquals("", sayfa.lblAnlam.getText().toString());
        Ekran.tikla(ogren, R.id.btnAnlamGoster);
        assertEquals(Ekran.tekDeger("SELECT Tr FROM kelime WHERE En=?", en), sayfa.lblAnlam.getText().toString());

        // The three toggles act on the current word. A second favorite tap sets only that flag
        // back to 0.
        isaretle(ogren, R.id.btnEzberlenen, R.id.btnFavori, R.id.btnZorlanilan);
        assertEquals("1|1|1", Ekran.tekDeger("SELECT EzberlenenKayit||'|'||FavoriKayit||'|'||ZorlanilanKayit FROM kelime WHERE En=?", en));
        isaretle(ogren, R.id.btnFavori);
        assertEquals(0, Ekran.sayi("SELECT FavoriKayit FROM kelime WHERE En=?", en));

        // The pronunciation item toggles OgrenTelaffuzSesi: it reads 0 after the first tap and 1
        // after the second, so it starts at 1.
        Ekran.menuSec(ogren, R.id.OgrenMenuItemTelaffuzSesi);
        assertEquals(0, Ekran.sayi("SELECT OgrenTelaffuzSesi FROM ayar"));
        Ekran.menuSec(ogren, R.id.OgrenMenuItemTelaffuzSesi);
        assertEquals(1, Ekran.sayi("SELECT OgrenTelaffuzSesi FROM ayar"));

        // With n = 6 the counter steps 2/6 through 6/6. One more tap wraps to 1/5, because the
        // word marked memorized above leaves the round.
        for (int i = 2; i <= n; i++) {
            Ekran.tikla(ogren, R.id.btnSonrakiKelime);
            assertEquals(i + "/" + n, kayitBilgisi(ogren));
        }
        Ekran.tikla(ogren, R.id.btnSonrakiKelime);
        assertEquals("1/" + (n - 1), kayitBilgisi(ogren));
        // The memorized word never shows again in the shortened round.
        for (int i = 2; i < n; i++) {
            assertNotEquals(en, kelime(sayfa(ogren)));
            Ekran.tikla(ogren, R.id.btnSonrakiKelime);
        }
        assertNotEquals(en, kelime(sayfa(ogren)));
    }

    @Test
    public void aRecreatedScreenKeepsItsWordsAndShownMeaning() {
        // setup takes the activity through create, start and resume, so recreate below acts like a
        // configuration change on a live screen.
        ActivityController<OgrenActivity> ekran = Robolectric.buildActivity(OgrenActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelime Öğrenme")).setup();
        OgrenActivity ogren = ekran.get();
        Ekran.tikla(ogren, R.id.btnSonrakiKelime);
        Ekran.tikla(ogren, R.id.btnAnlamGoster);
        String anlam = sayfa(ogren).lblAnlam.getText().toString();

        ogren = ekran.recreate().get();
        Ekran.bekle();
        // The second of the six basic words stays current, and its shown meaning is kept, after
        // recreation.
        assertEquals("2/6", kayitBilgisi(ogren));
        assertEquals(anlam, sayfa(ogren).lblAnlam.getText().toString());
    }

    @Test
    public void personalListsKeepOrLeaveOutMemorizedWords() {
        OgrenActivity temel = ogren("Temel\n Seviye");
        String en = kelime(sayfa(temel));
        isaretle(temel, R.id.btnFavori, R.id.btnZorlanilan, R.id.btnEzberlenen);

        // The difficult list still holds the word although it is memorized. The favorites list
        // leaves it out and so finishes with a toast.
        OgrenActivity zor = ogren("Zorlandıklarım");
        assertEquals("1/1", kayitBilgisi(zor));
        assertEquals(en, kelime(sayfa(zor)));

        OgrenActivity favori = ogren("Favorilerim");
        assertTrue(favori.isFinishing());
        assertEquals("Seçilen kategoride öğrenilecek kelime bulunamadı!", ShadowToast.getTextOfLatestToast());
    }
}
