/*
 * Robolectric tests of the screen that shows one dictionary entry, reached by tapping that entry's
 * row in a dictionary list. Each test opens an entry through kaydiAc, takes the fragment of the
 * pager's current page through sayfa, and reads its labels by id. The tests then check the shown
 * meaning, speech, the favourite flag in the table, the clipboard copy and paging to the next
 * entry. The h2000dp qualifier gives every test a very tall screen.
 */
package com.valrilix.enpratik;

import android.content.ClipboardManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SozlukGosterActivityTest {

    /**
     * Opens the named dictionary list, clicks the row that shows the word, and starts the detail
     * screen with the intent that click launched, so it gets the same extras the list sends.
     */
    private static SozlukGosterActivity kaydiAc(String sozlukAdi, String kelime) {
        SozlukActivity sozluk = Ekran.sozluk(sozlukAdi);
        Ekran.satir(sozluk, kelime).performClick();
        return Ekran.baslat(SozlukGosterActivity.class, Ekran.baslatilan(sozluk));
    }

    private static SozlukGosterFragment sayfa(SozlukGosterActivity goster) {
        ViewPager pager = goster.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the item at the current position; the cast holds only while
        // every page is a SozlukGosterFragment.
        return (SozlukGosterFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static String metin(SozlukGosterFragment sayfa, int id) {
        // getView is only non-null once the fragment's view exists, so call this on a page that
        // has been laid out.
        return ((TextView) sayfa.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void entryOpensOnItsPageAndListensFavoritesAndCopies() {
        SozlukGosterActivity goster = kaydiAc("İngilizce - Türkçe", "light");
        TextView bilgi = goster.findViewById(R.id.lblKayitBilgisi);
        // Position over total: "light" is the third of the five entries this list shows.
        assertEquals("3/5", bilgi.getText().toString());
        SozlukGosterFragment sayfa = sayfa(goster);
        assertEquals("light", metin(sayfa, R.id.lblKelime));
        assertEquals("isim\nışık\n\nsıfat\nhafif; açık (renk)\n\nfiil\nyakmak", metin(sayfa, R.id.lblAnlam));

        // The string names the fragment's TextToSpeech field, whose shadow records what gets
        // spoken.
        ShadowTextToSpeech ses = Ekran.sesHazir(sayfa, "textToSpeech");
        Ekran.tikla(goster, R.id.btnDinle);
        assertEquals("light", ses.getLastSpokenText());

        sayfa.getView().findViewById(R.id.btnFavori).performClick();
        // A single click on the favourite button sets FavoriKayit to 1 for this word.
        assertEquals(1, Ekran.sayi("SELECT FavoriKayit FROM EnTr WHERE Kelime='light'"));

        Ekran.menuSec(goster, R.id.MenuItemKopyala);
        ClipboardManager pano = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy holds the word, a blank line, then the meaning as stored, with @labels and the
        // 26 sense separator, not the formatted text.
        assertEquals("light\n\n@isim ışık26@sıfat hafif; açık (renk)26@fiil yakmak", pano.getPrimaryClip().getItemAt(0).getText().toString());

        Ekran.tikla(goster, R.id.btnSonrakiKelime);
        assertEquals("4/5", bilgi.getText().toString());
        // The page is looked up again because moving to the next entry makes a different fragment
        // current.
        assertEquals("run", metin(sayfa(goster), R.id.lblKelime));
    }

    @Test
    public void turkishEntryIsSpokenOnlyWithATurkishVoice() {
        SozlukGosterActivity goster = kaydiAc("Türkçe - İngilizce", "deniz");
        SozlukGosterFragment sayfa = sayfa(goster);
        ShadowTextToSpeech ses = Ekran.sesHazir(sayfa, "textToSpeech");
        Ekran.tikla(goster, R.id.btnDinle);
        // No Turkish voice has been made available yet, so pressing listen speaks nothing.
        assertNull(ses.getLastSpokenText());

        ShadowTextToSpeech.addLanguageAvailability(new Locale("tr", "TR"));
        // Rerunning the init callback after adding tr-TR lets the fragment pick the Turkish
        // locale; only then is the word spoken.
        ses.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Ekran.tikla(goster, R.id.btnDinle);
        assertEquals("deniz", ses.getLastSpokenText());
        assertEquals(new Locale("tr", "TR"), ses.getCurrentLanguage());
    }
}
