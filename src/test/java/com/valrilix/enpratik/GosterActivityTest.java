/*
 * Robolectric tests of the word details screen, opened from the basic level's word list. A row tap
 * must start GosterActivity with the word's database Id. The pager then shows that word with its
 * position, speaks it with the listen button and stores the favourite, hard and memorised toggles
 * in kelime. A started activity is only recorded here, so results are fed back by hand with
 * receiveResult to check that the list and the details page refresh.
 */
package com.valrilix.enpratik;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GosterActivityTest {

    @Test
    public void tappingARowShowsThatWordWithListenAndStoresToggles() {
        KayitlarActivity liste = temelListesi();
        Ekran.satir(liste, "book").performClick();
        Intent intent = Ekran.baslatilan(liste);
        assertEquals(GosterActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a missing Id cannot match.
        assertEquals(Ekran.sayi("SELECT Id FROM kelime WHERE En='book'"), intent.getIntExtra("Id", 0));

        GosterActivity goster = Ekran.baslat(GosterActivity.class, intent);
        // Expects "book" to be the third of the six words.
        assertEquals("3/6", bilgi(goster));
        GosterFragment sayfa = sayfa(goster);
        assertEquals("book", metin(sayfa, R.id.txtKelime));
        assertEquals("kitap", metin(sayfa, R.id.txtAnlam));

        // The details page keeps its engine in the private field "t1".
        ShadowTextToSpeech ses = Ekran.sesHazir(sayfa, "t1");
        Ekran.tikla(goster, R.id.btnDinle);
        assertEquals("book", ses.getLastSpokenText());

        sayfa.getView().findViewById(R.id.btnFavori).performClick();
        sayfa.getView().findViewById(R.id.btnZorlanilan).performClick();
        sayfa.getView().findViewById(R.id.btnEzberlenen).performClick();
        // Flags read in the order favourite, hard, memorised: all three set gives "111", and
        // tapping hard again clears only the middle one.
        assertEquals("111", bayraklar("book"));
        sayfa.getView().findViewById(R.id.btnZorlanilan).performClick();
        assertEquals("101", bayraklar("book"));

        Ekran.tikla(goster, R.id.btnSonrakiKelime);
        assertEquals("4/6", bilgi(goster));
        // The next button moves on to the following word in list order.
        assertEquals("friend", metin(sayfa(goster), R.id.txtKelime));
    }

    @Test
    public void aFlagChangedOnTheDetailsPageShowsInTheListOnReturn() {
        KayitlarActivity liste = temelListesi();
        RecyclerView rv = liste.findViewById(R.id.KayitListesi);
        // The first laid-out row, expected to be the word at position "1/6".
        rv.getChildAt(0).performClick();
        Intent intent = Ekran.baslatilan(liste);
        GosterActivity goster = Ekran.baslat(GosterActivity.class, intent);
        assertEquals("1/6", bilgi(goster));
        sayfa(goster).getView().findViewById(R.id.btnFavori).performClick();

        // The result is canceled and carries no data, yet the list is still expected to reload the
        // row's flags.
        shadowOf(liste).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Ekran.bekle();
        assertEquals(R.drawable.favori_aktif, shadowOf(((ImageButton) rv.getChildAt(0).findViewById(R.id.btnFavori)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEditStartedFromTheDetailsPageShowsOnReturn() {
        KayitlarActivity liste = temelListesi();
        Ekran.satir(liste, "house").performClick();
        GosterActivity goster = Ekran.baslat(GosterActivity.class, Ekran.baslatilan(liste));
        sayfa(goster).getView().findViewById(R.id.btnDuzenle).performClick();
        Intent duzenle = Ekran.baslatilan(goster);
        // 2 is the operation type expected for editing.
        assertEquals(2, duzenle.getIntExtra("IslemTuru", 0));

        KelimeIslemActivity islem = Ekran.baslat(KelimeIslemActivity.class, duzenle);
        ((EditText) islem.findViewById(R.id.tbTr)).setText("ev, konut");
        Ekran.tikla(islem, R.id.btnKaydet);
        // The edit is saved only after the confirmation dialog's yes button.
        Ekran.dialogButonu(R.id.btnEvet);

        shadowOf(goster).receiveResult(duzenle, Activity.RESULT_CANCELED, null);
        Ekran.bekle();
        // The page stays on the same word and shows the new meaning.
        assertEquals("5/6", bilgi(goster));
        assertEquals("ev, konut", metin(sayfa(goster), R.id.txtAnlam));
    }

    private static KayitlarActivity temelListesi() {
        Intent intent = Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelimeleri Listele");
        return Ekran.baslat(KayitlarActivity.class, intent);
    }

    private static GosterFragment sayfa(GosterActivity goster) {
        ViewPager pager = goster.findViewById(R.id.viewPager);
        return (GosterFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static String bilgi(GosterActivity goster) {
        return ((TextView) goster.findViewById(R.id.lblKayitBilgisi)).getText().toString();
    }

    private static String metin(GosterFragment sayfa, int id) {
        return ((TextView) sayfa.getView().findViewById(id)).getText().toString();
    }

    private static String bayraklar(String en) {
        // The three flag columns are joined into one string, for example "101".
        return Ekran.tekDeger("SELECT FavoriKayit || ZorlanilanKayit || EzberlenenKayit FROM kelime WHERE En=?", en);
    }
}
