/*
 * Robolectric tests for the word list screen that act as a user would: they open it from a home
 * tile option, type in its toolbar search, change the search settings through a dialog and tap row
 * buttons. Each test then compares the rows with queries against the app database. Rows are read
 * by binding every adapter position into a new view holder, so a check sees what the adapter would
 * show for each position and not only what is laid out. TEMEL is the start state that several
 * tests trim or extend.
 */
package com.valrilix.enpratik;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KayitlarActivityTest {

    /**
     * The basic level's words in the order the list shows them. Delete tests compare against this
     * list minus the removed words.
     */
    private static final List<String> TEMEL = Arrays.asList("apple", "beautiful", "book", "friend", "house", "water");

    @Test
    public void listShowsTheLevelInWordOrderAndSearchFollowsTheSavedSettings() {
        // The tile label is passed with its line break, exactly as listele hands it on to pick the
        // tile.
        KayitlarActivity liste = listele("Temel\n Seviye");
        assertEquals(TEMEL, satirlar(liste));
        // A level list hides the add and reset-memorized items. The add item shows on the
        // all-words list and reset shows on the memorized list.
        assertFalse(menu(liste).findItem(R.id.menu_btn_ekle).isVisible());
        assertFalse(menu(liste).findItem(R.id.menu_btn_ezberlenen_sifirla).isVisible());

        // Under the default settings "a" keeps only apple, even though beautiful and water also
        // contain an "a". The default therefore matches words that begin with the text.
        ara(liste, "a");
        assertEquals(Arrays.asList("apple"), satirlar(liste));

        // Position 1 in both spinners is stored in the ayar table, not just applied. With these
        // settings "e" keeps the three rows whose meanings contain it, while friend and water,
        // which hold an "e" in the word itself, drop out.
        aramaAyari(liste, 1, 1);
        assertEquals(1, Ekran.sayi("SELECT KelimeAramaAranacakAlan FROM ayar"));
        assertEquals(1, Ekran.sayi("SELECT KelimeAramaAramaModu FROM ayar"));
        ara(liste, "e");
        assertEquals(Arrays.asList("apple", "beautiful", "house"), satirlar(liste));

        // An empty query restores every row in the original order.
        ara(liste, "");
        assertEquals(TEMEL, satirlar(liste));
    }

    @Test
    public void searchModesMatchPrefixAnywhereOrWholeWordAndMeaningsAnywhereInExactMode() {
        KayitlarActivity liste = Ekran.tumKelimeler();
        // Default prefix search over all words: only ubiquitous starts with "u".
        ara(liste, "u");
        assertEquals(Arrays.asList("ubiquitous"), satirlar(liste));

        // Field 0 is the word and mode 1 matches anywhere, so "us" also finds words that only end
        // in it.
        aramaAyari(liste, 0, 1);
        ara(liste, "us");
        assertEquals(Arrays.asList("enormous", "house", "meticulous", "ubiquitous"), satirlar(liste));

        // Mode 2 needs the whole word. "boo" finds nothing, while "Book" finds book, so the
        // comparison ignores case.
        aramaAyari(liste, 0, 2);
        ara(liste, "boo");
        assertEquals(0, satirlar(liste).size());
        ara(liste, "Book");
        assertEquals(Arrays.asList("book"), satirlar(liste));

        // Field 1 is the meaning, and mode 0 keeps meanings that start with "ka".
        aramaAyari(liste, 1, 0);
        ara(liste, "ka");
        assertEquals(Arrays.asList("comprehensive", "decision"), satirlar(liste));

        // In exact mode on meanings, "ev" matches two rows, so the meaning does not have to equal
        // the query as a whole.
        aramaAyari(liste, 1, 2);
        ara(liste, "ev");
        assertEquals(Arrays.asList("enormous", "house"), satirlar(liste));
    }

    @Test
    public void aWordAddedLaterTakesItsPlaceInWordOrder() {
        KayitlarActivity tumu = Ekran.tumKelimeler();
        // Searching and then clearing first means the add is checked against a list that has
        // already been filtered once.
        ara(tumu, "ho");
        ara(tumu, "");
        Ekran.menuSec(tumu, R.id.menu_btn_ekle);
        Intent intent = Ekran.baslatilan(tumu);
        KelimeIslemActivity ekle = Ekran.baslat(KelimeIslemActivity.class, intent);
        ((EditText) ekle.findViewById(R.id.tbKelime)).setText("Aardvark");
        ((EditText) ekle.findViewById(R.id.tbTr)).setText("yer domuzu");
        // Ticking the basic level box is what makes the new word show up in the Temel list below.
        Ekran.tikla(ekle, R.id.chkTemelSeviye);
        Ekran.tikla(ekle, R.id.btnKaydet);
        // Robolectric does not deliver the finished screen's result by itself, so the test hands a
        // cancel result to the list. The row must appear even on cancel.
        shadowOf(tumu).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Ekran.bekle();
        // The list already open only has to contain the new word. The fresh lists below must show
        // it first, since "Aardvark" sorts before "apple".
        assertTrue(satirlar(tumu).contains("Aardvark"));

        assertEquals("Aardvark", satirlar(Ekran.tumKelimeler()).get(0));
        assertEquals("Aardvark", satirlar(listele("Temel\n Seviye")).get(0));
    }

    @Test
    public void rowButtonsStoreTheFlagsAndDeleteAsksFirst() {
        KayitlarActivity liste = listele("Temel\n Seviye");
        // Each of the three row buttons sets its own flag column, so the concatenated flags read
        // "111".
        Ekran.satir(liste, "apple").findViewById(R.id.btnFavori).performClick();
        Ekran.satir(liste, "apple").findViewById(R.id.btnZorlanilan).performClick();
        Ekran.satir(liste, "apple").findViewById(R.id.btnEzberlenen).performClick();
        assertEquals("111", Ekran.tekDeger("SELECT FavoriKayit || ZorlanilanKayit || EzberlenenKayit FROM kelime WHERE En='apple'"));
        // The icon is checked by the resource id its drawable was created from, which shows the
        // button redrew itself after the tap.
        assertEquals(R.drawable.favori_aktif, ikon(Ekran.satir(liste, "apple"), R.id.btnFavori));
        // A second tap clears only the favorite flag: "111" becomes "011".
        Ekran.satir(liste, "apple").findViewById(R.id.btnFavori).performClick();
        assertEquals("011", Ekran.tekDeger("SELECT FavoriKayit || ZorlanilanKayit || EzberlenenKayit FROM kelime WHERE En='apple'"));

        // Delete opens a confirmation dialog first. Answering no leaves both the row and the
        // record.
        Ekran.satir(liste, "book").findViewById(R.id.btnSil).performClick();
        Ekran.dialogButonu(R.id.btnHayir);
        assertEquals(TEMEL, satirlar(liste));
        assertEquals(1, Ekran.sayi("SELECT count(*) FROM kelime WHERE En='book'"));

        Ekran.satir(liste, "book").findViewById(R.id.btnSil).performClick();
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals(Arrays.asList("apple", "beautiful", "friend", "house", "water"), satirlar(liste));
        assertEquals(0, Ekran.sayi("SELECT count(*) FROM kelime WHERE En='book'"));
    }

    @Test
    public void listenReleasesTheEngineOfTheWordHeardBefore() {
        KayitlarActivity liste = listele("Temel\n Seviye");
        // Each listen tap makes a new TextToSpeech. The second tap must shut down the first engine
        // while the new one keeps running.
        Ekran.satir(liste, "book").findViewById(R.id.btnDinle).performClick();
        TextToSpeech ilk = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Ekran.satir(liste, "house").findViewById(R.id.btnDinle).performClick();
        assertTrue(shadowOf(ilk).isShutdown());
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void deleteRemovesTheRowDuringAndAfterASearch() {
        KayitlarActivity liste = listele("Temel\n Seviye");
        // Deleting while the list is filtered by "b" removes the row from the filtered rows at
        // once. Clearing the search then shows it is gone from the full list too.
        ara(liste, "b");
        Ekran.satir(liste, "book").findViewById(R.id.btnSil).performClick();
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals(Arrays.asList("beautiful"), satirlar(liste));

        ara(liste, "");
        assertEquals(Arrays.asList("apple", "beautiful", "friend", "house", "water"), satirlar(liste));
        Ekran.satir(liste, "apple").findViewById(R.id.btnSil).performClick();
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals(Arrays.asList("beautiful", "friend", "house", "water"), satirlar(liste));
        // Both deletes, one made during the search and one after it, reached the database.
        assertEquals(0, Ekran.sayi("SELECT count(*) FROM kelime WHERE En IN ('apple', 'book')"));
    }

    @Test
    public void resetMakesEveryMemorizedWordNotMemorized() {
        KayitlarActivity temel = listele("Temel\n Seviye");
        // Words are marked memorized from the basic list. The memorized list then shows them in
        // word order.
        Ekran.satir(temel, "apple").findViewById(R.id.btnEzberlenen).performClick();
        Ekran.satir(temel, "water").findViewById(R.id.btnEzberlenen).performClick();

        KayitlarActivity ezber = listele("Ezberlediklerim");
        assertEquals(Arrays.asList("apple", "water"), satirlar(ezber));
        assertTrue(menu(ezber).findItem(R.id.menu_btn_ezberlenen_sifirla).isVisible());
        Ekran.menuSec(ezber, R.id.menu_btn_ezberlenen_sifirla);
        // Declining the reset keeps both memorized flags.
        Ekran.dialogButonu(R.id.btnHayir);
        assertEquals(2, Ekran.sayi("SELECT count(*) FROM kelime WHERE EzberlenenKayit=1"));

        // The reset runs while the list is filtered by "a", yet it clears every memorized word,
        // water included, not only the matching rows.
        ara(ezber, "a");
        Ekran.menuSec(ezber, R.id.menu_btn_ezberlenen_sifirla);
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals(0, Ekran.sayi("SELECT count(*) FROM kelime WHERE EzberlenenKayit=1"));
        assertEquals(0, satirlar(ezber).size());
        // Clearing the search brings apple back into this screen's list, drawn with the inactive
        // icon. The rows it already held are updated, not dropped.
        ara(ezber, "");
        assertEquals(R.drawable.ezberlenilen_pasif, ikon(Ekran.satir(ezber, "apple"), R.id.btnEzberlenen));
    }

    @Test
    public void anEmptyListClosesWithAMessage() {
        // No word is a favorite here, so the favorites list finishes at once and shows a toast.
        KayitlarActivity liste = listele("Favorilerim");
        assertTrue(liste.isFinishing());
        assertEquals("Seçilen kategoride kelime bulunamadı!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a new home screen, picks the list option under the given tile, and starts
     * KayitlarActivity with the intent that option produced.
     */
    private static KayitlarActivity listele(String kutucuk) {
        Intent intent = Ekran.secenekSec(Ekran.anaEkran(), kutucuk, "Kelimeleri Listele");
        return Ekran.baslat(KayitlarActivity.class, intent);
    }

    private static Menu menu(KayitlarActivity liste) {
        return ((Toolbar) liste.findViewById(R.id.ToolBar)).getMenu();
    }

    /**
     * The query is set without submitting, so only the text-change search runs. Ekran.bekle
     * follows so that rows are read after the search has had its turn.
     */
    private static void ara(KayitlarActivity liste, String metin) {
        ((SearchView) menu(liste).findItem(R.id.menu_ara).getActionView()).setQuery(metin, false);
        Ekran.bekle();
    }

    /**
     * alan and mod are spinner positions, not item texts. The settings take effect only when the
     * dialog's apply button is tapped.
     */
    private static void aramaAyari(KayitlarActivity liste, int alan, int mod) {
        Ekran.menuSec(liste, R.id.MenuItemAramaAyarlari);
        ((Spinner) Ekran.sonDialog().findViewById(R.id.spinnerAranacakAlan)).setSelection(alan);
        ((Spinner) Ekran.sonDialog().findViewById(R.id.spinnerAramaModu)).setSelection(mod);
        Ekran.dialogButonu(R.id.btnUygula);
    }

    private static View satirGorunumu(KayitlarActivity liste, int konum) {
        RecyclerView rv = liste.findViewById(R.id.KayitListesi);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A new holder bound to the position works for any position, including rows that are not
        // laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(konum));
        adapter.bindViewHolder(holder, konum);
        return holder.itemView;
    }

    private static List<String> satirlar(KayitlarActivity liste) {
        RecyclerView rv = liste.findViewById(R.id.KayitListesi);
        List<String> kelimeler = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            kelimeler.add(((TextView) satirGorunumu(liste, i).findViewById(R.id.lblKelime)).getText().toString());
        }
        return kelimeler;
    }

    private static int ikon(View satir, int id) {
        // Returns the resource id the button's drawable was created from, read through
        // Robolectric's shadow. It is compared against R.drawable ids.
        return shadowOf(((ImageButton) satir.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
