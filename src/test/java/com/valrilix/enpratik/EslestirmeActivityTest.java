/*
 * Robolectric tests of the matching screen, where each row of RootLayout holds an English cell as
 * child 0 and a Turkish cell as child 1. hucreler collects the visible cells of one side. A pair
 * is made by tapping an English cell and then the cell that shows its Tr meaning from the kelime
 * table. The tests check that a right pair hides both cells, that finishing shows the score, that
 * a new round restores every cell, and that a pair needing a wrong try counts as wrong.
 */
package com.valrilix.enpratik;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EslestirmeActivityTest {

    private static EslestirmeActivity eslestirme() {
        return Ekran.baslat(EslestirmeActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelime Eşleştirme"));
    }

    /** The cells of one side (0 EN, 1 TR) in the rows still shown. */
    private static List<TextView> hucreler(EslestirmeActivity ekran, int taraf) {
        LinearLayout satirlar = ekran.findViewById(R.id.RootLayout);
        List<TextView> hucreler = new ArrayList<>();
        for (int i = 0; i < satirlar.getChildCount(); i++) {
            LinearLayout satir = (LinearLayout) satirlar.getChildAt(i);
            TextView hucre = (TextView) satir.getChildAt(taraf);
            // Both the row and the cell must be visible, so cells already hidden by matches are
            // left out and the list shrinks by one per pair.
            if (satir.getVisibility() == View.VISIBLE && hucre.getVisibility() == View.VISIBLE) {
                hucreler.add(hucre);
            }
        }
        return hucreler;
    }

    private static TextView hucre(EslestirmeActivity ekran, int taraf, String metin) {
        for (TextView hucre : hucreler(ekran, taraf)) {
            if (hucre.getText().toString().equals(metin)) {
                return hucre;
            }
        }
        throw new AssertionError("no cell " + metin);
    }

    private static String anlam(TextView en) {
        return Ekran.tekDeger("SELECT Tr FROM kelime WHERE En=?", en.getText().toString());
    }

    private static TextView yanlisTr(EslestirmeActivity ekran, TextView en) {
        for (TextView tr : hucreler(ekran, 1)) {
            // Returns the first Turkish cell that does not show this word's meaning.
            if (!tr.getText().toString().equals(anlam(en))) {
                return tr;
            }
        }
        throw new AssertionError("no wrong cell for " + en.getText());
    }

    private static void tikla(TextView... hucreler) {
        for (TextView hucre : hucreler) {
            hucre.performClick();
        }
    }

    private static void hepsiniEslestir(EslestirmeActivity ekran) {
        // hucreler returns a new list, so cells hidden while this loop runs do not disturb it, and
        // each match searches the still-visible cells again.
        for (TextView en : hucreler(ekran, 0)) {
            tikla(en, hucre(ekran, 1, anlam(en)));
        }
    }

    private static String metin(EslestirmeActivity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    @Test
    public void matchingHidesRightPairsAndShowsTheScoreThenStartsANewRound() {
        EslestirmeActivity ekran = eslestirme();
        int n = Ekran.sayi("SELECT count(*) FROM kelime WHERE SeviyeTemel=1");
        // One row per basic-level word.
        assertEquals(n, hucreler(ekran, 0).size());
        assertEquals(n, hucreler(ekran, 1).size());

        TextView en = hucreler(ekran, 0).get(0);
        TextView tr = hucre(ekran, 1, anlam(en));
        tikla(en, tr);
        // Matched cells are hidden with INVISIBLE, which hucreler then skips.
        assertEquals(View.INVISIBLE, en.getVisibility());
        assertEquals(View.INVISIBLE, tr.getVisibility());
        assertEquals(n - 1, hucreler(ekran, 0).size());

        hepsiniEslestir(ekran);
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.llTamamlandi).getVisibility());
        assertEquals("Doğru Sayısı: " + n, metin(ekran, R.id.lblDogruSayisi));
        assertEquals("Yanlış Sayısı: 0", metin(ekran, R.id.lblYanlisSayisi));

        Ekran.tikla(ekran, R.id.btnYeniEslestirmeTesti);
        assertEquals(View.GONE, ekran.findViewById(R.id.llTamamlandi).getVisibility());
        assertEquals(n, hucreler(ekran, 0).size());
        assertEquals(n, hucreler(ekran, 1).size());
    }

    @Test
    public void aPairSolvedAfterAWrongAttemptCountsAsWrong() {
        EslestirmeActivity ekran = eslestirme();
        int n = Ekran.sayi("SELECT count(*) FROM kelime WHERE SeviyeTemel=1");
        TextView en = hucreler(ekran, 0).get(0);
        // English cell, then a wrong Turkish one, then the right one: the pair is expected to
        // still form, but to be counted as wrong.
        tikla(en, yanlisTr(ekran, en), hucre(ekran, 1, anlam(en)));
        en = hucreler(ekran, 0).get(0);
        TextView tr = hucre(ekran, 1, anlam(en));
        TextView yanlisEn = hucreler(ekran, 0).get(1);
        // The same from the Turkish side: Turkish cell, then a different English cell (index 1),
        // then the right one. Two pairs were wrong, so the totals are n - 2 right and 2 wrong.
        tikla(tr, yanlisEn, en);
        hepsiniEslestir(ekran);
        assertEquals("Doğru Sayısı: " + (n - 2), metin(ekran, R.id.lblDogruSayisi));
        assertEquals("Yanlış Sayısı: 2", metin(ekran, R.id.lblYanlisSayisi));

        Ekran.tikla(ekran, R.id.btnYeniEslestirmeTesti);
        hepsiniEslestir(ekran);
        // A new round starts its counts from zero.
        assertEquals("Doğru Sayısı: " + n, metin(ekran, R.id.lblDogruSayisi));
        assertEquals("Yanlış Sayısı: 0", metin(ekran, R.id.lblYanlisSayisi));
    }
}
