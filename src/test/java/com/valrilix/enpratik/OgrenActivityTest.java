package com.valrilix.enpratik;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OgrenActivityTest {

    @Test
    public void learnPagesThroughTheCategoryAndStoresToggles() {
        Intent intent = Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelime Öğrenme");
        OgrenActivity ogren = Ekran.baslat(OgrenActivity.class, intent);
        int n = Ekran.sayi("SELECT count(*) FROM kelime WHERE SeviyeTemel=1");
        assertEquals("1/" + n, ((TextView) ogren.findViewById(R.id.lblKayitBilgisi)).getText().toString());
        ViewPager pager = ogren.findViewById(R.id.viewPager);
        OgrenFragment sayfa = (OgrenFragment) pager.getAdapter().instantiateItem(pager, 0);
        String en = ((TextView) sayfa.getView().findViewById(R.id.txtKelime)).getText().toString();
        assertEquals("", sayfa.lblAnlam.getText().toString());
        Ekran.tikla(ogren, R.id.btnAnlamGoster);
        assertEquals(Ekran.tekDeger("SELECT Tr FROM kelime WHERE En=?", en), sayfa.lblAnlam.getText().toString());
        sayfa.getView().findViewById(R.id.btnFavori).performClick();
        assertEquals(1, Ekran.sayi("SELECT FavoriKayit FROM kelime WHERE En=?", en));
        Ekran.tikla(ogren, R.id.btnSonrakiKelime);
        assertEquals("2/" + n, ((TextView) ogren.findViewById(R.id.lblKayitBilgisi)).getText().toString());
    }
}
