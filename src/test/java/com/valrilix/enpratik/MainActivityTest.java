/*
 * Tests for the home grid. Opening it leaves a database file named "v1" whose kelime table holds
 * 14 words. Each tile opens an options list whose entries depend on the category, and picking an
 * option yields an intent for the matching screen with the category in its extras. The exit tile
 * finishes the home activity.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsEighteenTilesAndCopiesTheDatabase() {
        MainActivity main = Ekran.anaEkran();
        GridView grid = main.findViewById(R.id.gridview);
        assertEquals(18, grid.getAdapter().getCount());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("v1").exists());
        assertEquals(14, Ekran.sayi("SELECT count(*) FROM kelime"));
    }

    /**
     * Taps the tile on a new home screen and collects the option texts from the list that tap
     * opened, in adapter order.
     */
    private static List<String> secenekler(String kutucuk) {
        Ekran.kutucugaDokun(Ekran.anaEkran(), kutucuk);
        ListView liste = Ekran.secenekListesi();
        List<String> metinler = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            metinler.add((String) liste.getAdapter().getItem(i));
        }
        return metinler;
    }

    @Test
    public void categoryTilesOfferTheirOptions() {
        // A level tile offers seven options, with learning first and listing last. The memorized
        // tile drops learning, and the random tile drops listing.
        List<String> temel = secenekler("Temel\n Seviye");
        assertEquals(7, temel.size());
        assertEquals("Kelime Öğrenme", temel.get(0));
        assertEquals("Kelimeleri Listele", temel.get(6));

        List<String> ezber = secenekler("Ezberlediklerim");
        assertEquals(6, ezber.size());
        assertFalse(ezber.contains("Kelime Öğrenme"));

        List<String> rastgele = secenekler("Rastgele");
        assertEquals(6, rastgele.size());
        assertFalse(rastgele.contains("Kelimeleri Listele"));

        List<String> sozluk = secenekler("Sözlük");
        assertEquals(java.util.Arrays.asList("İngilizce - Türkçe", "Türkçe - İngilizce", "Phrasal", "Irregular"), sozluk);
    }

    @Test
    public void optionsStartTheirScreensWithTheCategory() {
        Intent intent = Ekran.secenekSec(Ekran.anaEkran(), "Orta\n Seviye", "TR - EN Çoktan Seçmeli Test");
        assertEquals(CoktanSecmeliActivity.class.getName(), intent.getComponent().getClassName());
        // The category extra is "Orta", without the second line of the tile label, and the
        // question language comes from the chosen option.
        assertEquals("Orta", intent.getStringExtra("KategoriAdi"));
        assertEquals("TR", intent.getStringExtra("SoruDili"));

        intent = Ekran.secenekSec(Ekran.anaEkran(), "Sözlük", "Phrasal");
        assertEquals(SozlukActivity.class.getName(), intent.getComponent().getClassName());
        // Dictionary options send their name under "Kategori", not the "KategoriAdi" key that the
        // level screens use.
        assertEquals("Phrasal", intent.getStringExtra("Kategori"));
    }

    @Test
    public void exitTileFinishesTheHomeScreen() {
        MainActivity main = Ekran.anaEkran();
        Ekran.kutucugaDokun(main, "Çıkış");
        assertTrue(main.isFinishing());
    }
}
