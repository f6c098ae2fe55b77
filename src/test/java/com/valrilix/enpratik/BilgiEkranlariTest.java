/*
 * Checks the help and about screens reached from the main grid: the help text must be shown
 * without raw bold tags, and each about button must start an ACTION_VIEW intent carrying its own
 * address.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BilgiEkranlariTest {

    @Test
    public void helpTileShowsTheHelpText() {
        MainActivity main = Ekran.anaEkran();
        Ekran.kutucugaDokun(main, "Yardım");
        YardimActivity yardim = Ekran.baslat(YardimActivity.class, Ekran.baslatilan(main));
        String metin = ((TextView) yardim.findViewById(R.id.lblYardim)).getText().toString();
        assertTrue(metin.contains("Kelime Yazma Testi"));
        // A literal "<b>" would mean the markup was shown as text instead of being rendered.
        assertTrue(!metin.contains("<b>"));
    }

    @Test
    public void aboutButtonsOpenTheirAddresses() {
        MainActivity main = Ekran.anaEkran();
        Ekran.kutucugaDokun(main, "Hakkında");
        HakkindaActivity hakkinda = Ekran.baslat(HakkindaActivity.class, Ekran.baslatilan(main));
        int[] butonlar = {R.id.btnValriLixLink, R.id.btnFacebookLink, R.id.btnUygulamayaOyVer};
        // Matched to butonlar by index.
        String[] adresler = {"http://www.sample-developer.example", "http://www.facebook.com/sampledeveloper",
                "market://details?id=com.valrilix.enpratik"};
        for (int i = 0; i < butonlar.length; i++) {
            Ekran.tikla(hakkinda, butonlar[i]);
            // getNextStartedActivity takes the intent off the recorded list, so each pass sees
            // only the intent of the button just tapped.
            Intent intent = shadowOf(hakkinda).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(adresler[i], intent.getDataString());
        }
    }
}
