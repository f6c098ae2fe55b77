/*
 * Tests for the dictionary screen, which first shows a loading label and then a RecyclerView of
 * entries. The class runs with a very tall screen so that every entry is laid out as a child,
 * which is what kelimeler reads. The tests cover storing favorites and confirmed deletes, one
 * listen engine at a time, order that ignores case, search field and mode chosen by spinner text
 * and kept in the ayar table, and a favorites-only view that survives searching or falls back when
 * empty.
 */
package com.valrilix.enpratik;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SozlukActivityTest {

    private static RecyclerView liste(SozlukActivity sozluk) {
        return sozluk.findViewById(R.id.KayitListesi);
    }

    /** The rows on screen, once the list is shown after its loading pause. */
    private static List<String> kelimeler(SozlukActivity sozluk) {
        RecyclerView liste = liste(sozluk);
        // Polls every 20 ms for up to five seconds, running pending main-thread work between
        // checks, until the list becomes visible. On timeout it reads whatever children exist.
        long sinir = System.currentTimeMillis() + 5000;
        while (liste.getVisibility() != View.VISIBLE && System.currentTimeMillis() < sinir) {
            LockSupport.parkNanos(20_000_000L);
            Ekran.bekle();
        }
        List<String> kelimeler = new ArrayList<>();
        // Only laid-out children are counted, so an entry scrolled off screen would be missing.
        // The tall screen qualifier prevents that.
        for (int i = 0; i < liste.getChildCount(); i++) {
            kelimeler.add(((TextView) liste.getChildAt(i).findViewById(R.id.lblKelime)).getText().toString());
        }
        return kelimeler;
    }

    /**
     * The loading label as SozlukActivity's first idle pass leaves it: read by an idle handler
     * that runs right after the one kayitlariYukle runs in, before anything posted to the queue.
     */
    private static int[] yuklemeEtiketi() {
        // A one-element array lets the idle handler write a value that the test reads later. It
        // stays -1 if no SozlukActivity is created.
        final int[] gorunurluk = {-1};
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(final Activity activity, Bundle durum) {
                if (!(activity instanceof SozlukActivity)) return;
                Looper.myQueue().addIdleHandler(() -> {
                    gorunurluk[0] = activity.findViewById(R.id.lblYukleniyor).getVisibility();
                    // Returning false removes the handler after its first run, so later idle
                    // passes cannot overwrite the first reading.
                    return false;
                });
            }

            @Override public void onActivityCreated(Activity activity, Bundle durum) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle durum) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        return gorunurluk;
    }

    private static void satirButonu(SozlukActivity sozluk, String kelime, int id) {
        Ekran.satir(sozluk, kelime).findViewById(id).performClick();
        Ekran.bekle();
    }

    private static void ara(SozlukActivity sozluk, String metin) {
        Toolbar toolbar = sozluk.findViewById(R.id.ToolBar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_ara).getActionView()).setQuery(metin, false);
        Ekran.bekle();
    }

    private static void sec(Spinner spinner, String metin) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Options are matched by item equality with the visible text. A missing text fails
            // with an AssertionError that names it, instead of selecting nothing.
            if (spinner.getAdapter().getItem(i).equals(metin)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + metin);
    }

    /**
     * Unlike the word list tests, this picks spinner entries by their text, so the tests do not
     * depend on option positions.
     */
    private static void aramaAyari(SozlukActivity sozluk, String alan, String mod) {
        Ekran.menuSec(sozluk, R.id.MenuItemAramaAyarlari);
        Dialog dialog = Ekran.sonDialog();
        sec(dialog.findViewById(R.id.spinnerAranacakAlan), alan);
        sec(dialog.findViewById(R.id.spinnerAramaModu), mod);
        Ekran.dialogButonu(R.id.btnUygula);
    }

    @Test
    public void dictionaryListsEntriesAndStoresFavoriteAndDelete() {
        // The label watcher is registered before the screen opens, so the first idle pass is
        // caught. The label shows while loading and is gone once the rows show.
        int[] yukleniyor = yuklemeEtiketi();
        SozlukActivity sozluk = Ekran.sozluk("İngilizce - Türkçe");
        assertEquals(View.VISIBLE, yukleniyor[0]);
        assertEquals(Arrays.asList("book", "fast", "light", "run", "well"), kelimeler(sozluk));
        assertEquals(View.GONE, sozluk.findViewById(R.id.lblYukleniyor).getVisibility());
        // The shown meaning is laid out as blocks: a part-of-speech line, then its meanings, with
        // a blank line between blocks.
        assertEquals("isim\nkitap\n\nfiil\nyer ayırtmak, rezervasyon yapmak",
                ((TextView) Ekran.satir(sozluk, "book").findViewById(R.id.lblAnlam)).getText().toString());

        ara(sozluk, "l");
        assertEquals(Arrays.asList("light"), kelimeler(sozluk));

        satirButonu(sozluk, "light", R.id.btnFavori);
        // The favorite flag is stored in the EnTr table. The list menu then switches to favorites
        // only and back to all entries.
        assertEquals(1, Ekran.sayi("SELECT FavoriKayit FROM EnTr WHERE Kelime='light'"));
        Ekran.menuSec(sozluk, R.id.MenuItemListele);
        Ekran.dialogButonu(R.id.btnFavoriKayitlariListele);
        assertEquals(Arrays.asList("light"), kelimeler(sozluk));
        Ekran.menuSec(sozluk, R.id.MenuItemListele);
        Ekran.dialogButonu(R.id.btnTumKayitlariListele);

        satirButonu(sozluk, "run", R.id.btnSil);
        // Delete asks first, and the record stays until yes is tapped.
        assertEquals(1, Ekran.sayi("SELECT count(*) FROM EnTr WHERE Kelime='run'"));
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals(Arrays.asList("book", "fast", "light", "well"), kelimeler(sozluk));
        assertEquals(0, Ekran.sayi("SELECT count(*) FROM EnTr WHERE Kelime='run'"));
    }

    @Test
    public void listenInTheTurkishDictionaryReleasesTheEngineOfTheWordHeardBefore() {
        SozlukActivity sozluk = Ekran.sozluk("Türkçe - İngilizce");
        // Rows in the Turkish to English dictionary are Turkish words, so rows are found by those.
        satirButonu(sozluk, "ağaç", R.id.btnDinle);
        TextToSpeech ilk = ShadowTextToSpeech.getLastTextToSpeechInstance();
        satirButonu(sozluk, "bulut", R.id.btnDinle);
        assertTrue(shadowOf(ilk).isShutdown());
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void entriesAreOrderedByWordIgnoringCase() {
        SozlukActivity sozluk = Ekran.sozluk("İngilizce - Türkçe");
        // As in the word list test, a search is set and cleared before the add.
        ara(sozluk, "l");
        ara(sozluk, "");
        Ekran.menuSec(sozluk, R.id.MenuItemEkle);
        Intent intent = Ekran.baslatilan(sozluk);
        SozlukIslemActivity islem = Ekran.baslat(SozlukIslemActivity.class, intent);
        ((EditText) islem.findViewById(R.id.tbKelime)).setText("Cat");
        ((EditText) islem.findViewById(R.id.tbAnlam)).setText("@isim kedi");
        Ekran.tikla(islem, R.id.btnKaydet);
        // The cancel result is handed over by the test, since Robolectric does not deliver it by
        // itself.
        shadowOf(sozluk).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Ekran.bekle();
        assertTrue(kelimeler(sozluk).contains("Cat"));
        // "Cat" lands between book and fast, so the order ignores case. A case-sensitive order
        // would put it before book.
        assertEquals(Arrays.asList("book", "Cat", "fast", "light", "run", "well"), kelimeler(Ekran.sozluk("İngilizce - Türkçe")));
    }

    @Test
    public void searchUsesTheSavedFieldAndMode() {
        SozlukActivity sozluk = Ekran.sozluk("İngilizce - Türkçe");
        // "*a*" matches anywhere and is stored as mode 1. "ll" keeps only well, and "l" keeps
        // light and well.
        aramaAyari(sozluk, "Kelimelerde", "*a*");
        assertEquals(1, Ekran.sayi("SELECT SozlukAramaModu FROM ayar"));
        ara(sozluk, "ll");
        assertEquals(Arrays.asList("well"), kelimeler(sozluk));
        ara(sozluk, "l");
        assertEquals(Arrays.asList("light", "well"), kelimeler(sozluk));

        // Exact match needs the whole word: "ligh" and "light's" find nothing.
        aramaAyari(sozluk, "Kelimelerde", "Tam Eşleşme");
        ara(sozluk, "ligh");
        assertEquals(Arrays.asList(), kelimeler(sozluk));
        ara(sozluk, "light's");
        assertEquals(Arrays.asList(), kelimeler(sozluk));
        ara(sozluk, "light");
        assertEquals(Arrays.asList("light"), kelimeler(sozluk));

        // "a*" on meanings keeps entries whose meaning starts with "@isim", and the field is
        // stored as 1.
        aramaAyari(sozluk, "Anlamlarda", "a*");
        assertEquals(1, Ekran.sayi("SELECT SozlukAranacakAlan FROM ayar"));
        ara(sozluk, "@isim");
        assertEquals(Arrays.asList("book", "light"), kelimeler(sozluk));

        aramaAyari(sozluk, "Anlamlarda", "*a*");
        ara(sozluk, "koşu");
        assertEquals(Arrays.asList("run"), kelimeler(sozluk));

        // Settings are shared across dictionaries: exact on meanings, chosen in one screen,
        // applies in a newly opened Turkish to English screen, where "swim" finds "yüz".
        aramaAyari(sozluk, "Anlamlarda", "Tam Eşleşme");
        SozlukActivity trEn = Ekran.sozluk("Türkçe - İngilizce");
        ara(trEn, "swim");
        assertEquals(Arrays.asList("yüz"), kelimeler(trEn));
    }

    @Test
    public void favoritesOnlyListStaysFilteredWhileSearching() {
        SozlukActivity sozluk = Ekran.sozluk("İngilizce - Türkçe");
        satirButonu(sozluk, "book", R.id.btnFavori);
        Ekran.menuSec(sozluk, R.id.MenuItemListele);
        Ekran.dialogButonu(R.id.btnFavoriKayitlariListele);

        // The favorites-only view stays in force while searching, so only book survives both
        // queries.
        aramaAyari(sozluk, "Anlamlarda", "a*");
        ara(sozluk, "@isim");
        assertEquals(Arrays.asList("book"), kelimeler(sozluk));
        aramaAyari(sozluk, "Anlamlarda", "Tam Eşleşme");
        // Exact mode on meanings finds "isim" inside a longer meaning, so the meaning does not
        // have to equal the query.
        ara(sozluk, "isim");
        assertEquals(Arrays.asList("book"), kelimeler(sozluk));

        Ekran.menuSec(sozluk, R.id.MenuItemListele);
        Ekran.dialogButonu(R.id.btnTumKayitlariListele);
        ara(sozluk, "isim");
        // After switching back to all entries, the same query finds every entry with "isim" in its
        // meaning.
        assertEquals(Arrays.asList("book", "light", "run", "well"), kelimeler(sozluk));
    }

    @Test
    public void favoritesOnlyWithoutFavoritesSaysSoAndKeepsAll() {
        SozlukActivity sozluk = Ekran.sozluk("Phrasal");
        Ekran.menuSec(sozluk, R.id.MenuItemListele);
        // With no favorites, the screen shows a toast, keeps all five rows and stays open. The
        // empty word list, by contrast, closes.
        Ekran.dialogButonu(R.id.btnFavoriKayitlariListele);
        assertEquals("Seçilen kategoride favori kayıt bulunamadı!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, kelimeler(sozluk).size());
        assertFalse(sozluk.isFinishing());
    }

    @Test
    public void deleteDuringAndAfterASearchRemovesRowAndRecord() {
        SozlukActivity sozluk = Ekran.sozluk("İngilizce - Türkçe");
        ara(sozluk, "l");
        satirButonu(sozluk, "light", R.id.btnSil);
        Ekran.dialogButonu(R.id.btnEvet);
        // Deleting the only match empties the filtered rows at once.
        assertEquals(Arrays.asList(), kelimeler(sozluk));

        ara(sozluk, "");
        assertEquals(Arrays.asList("book", "fast", "run", "well"), kelimeler(sozluk));
        satirButonu(sozluk, "run", R.id.btnSil);
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals(Arrays.asList("book", "fast", "well"), kelimeler(sozluk));
        // Two of the five entries were deleted, one during the search and one after it, leaving
        // three records.
        assertEquals(3, Ekran.sayi("SELECT count(*) FROM EnTr"));
    }
}
