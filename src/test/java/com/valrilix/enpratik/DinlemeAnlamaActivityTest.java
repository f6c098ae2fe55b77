/*
 * Robolectric tests of the listening test, where the question label shows "?" until the word is
 * answered and a button speaks the word. The shadow speech engine never becomes ready by itself,
 * so dinle first reports success through Ekran.sesHazir, then taps the button and returns the last
 * spoken text. anaminSecenegi then finds the option showing that word's Tr meaning. The tests
 * check scoring, that a right pick reveals the word while a wrong one keeps "?", state kept across
 * recreation, and that a page left behind shuts down its engine.
 */
package com.valrilix.enpratik;

import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DinlemeAnlamaActivityTest {

    private static final int[] SECIM = {R.id.SecimA, R.id.SecimB, R.id.SecimC, R.id.SecimD, R.id.SecimE};
    private static final int[] CEVAP = {R.id.lblCevapA, R.id.lblCevapB, R.id.lblCevapC, R.id.lblCevapD, R.id.lblCevapE};

    private static DinlemeAnlamaFragment sayfa(DinlemeAnlamaActivity test) {
        ViewPager pager = test.findViewById(R.id.viewPager);
        return (DinlemeAnlamaFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** Taps the speak button and returns the word heard. */
    private static String dinle(DinlemeAnlamaFragment sayfa) throws Exception {
        // Uses the fragment's private "tts" field, so renaming that field breaks these tests.
        ShadowTextToSpeech tts = Ekran.sesHazir(sayfa, "tts");
        sayfa.getView().findViewById(R.id.btnSeslendir).performClick();
        return tts.getLastSpokenText();
    }

    private static int anlaminSecenegi(DinlemeAnlamaFragment sayfa, String en) {
        String anlam = Ekran.tekDeger("SELECT Tr FROM kelime WHERE En=?", en);
        for (int i = 0; i < CEVAP.length; i++) {
            if (metin(sayfa.getView(), CEVAP[i]).equals(anlam)) {
                return i;
            }
        }
        // Fails when no option shows the heard word's meaning.
        throw new AssertionError("no option " + anlam);
    }

    private static String metin(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listeningTestHidesTheWordSpeaksItAndScoresPicks() throws Exception {
        DinlemeAnlamaActivity test = Ekran.baslat(DinlemeAnlamaActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Dinleme Anlama Testi"));
        DinlemeAnlamaFragment sayfa = sayfa(test);
        assertEquals("?", metin(sayfa.getView(), R.id.lblSoru));
        // The engine has not reported ready yet, so speaking shows the unsupported-device toast.
        sayfa.getView().findViewById(R.id.btnSeslendir).performClick();
        assertEquals("Cihazınız telaffuz özelliğini desteklemiyor!", ShadowToast.getTextOfLatestToast());

        String duyulan = dinle(sayfa);
        sayfa.getView().findViewById(SECIM[anlaminSecenegi(sayfa, duyulan)]).performClick();
        assertEquals(duyulan, metin(sayfa.getView(), R.id.lblSoru));
        assertEquals("1", metin(test.getWindow().getDecorView(), R.id.lblDogruSayisi));

        Ekran.tikla(test, R.id.btnSonrakiSoru);
        sayfa = sayfa(test);
        // Speaks the word, then picks the option after the right one, modulo 5, which is always
        // wrong.
        sayfa.getView().findViewById(SECIM[(anlaminSecenegi(sayfa, dinle(sayfa)) + 1) % 5]).performClick();
        // A wrong pick keeps the word hidden.
        assertEquals("?", metin(sayfa.getView(), R.id.lblSoru));
        assertEquals("1", metin(test.getWindow().getDecorView(), R.id.lblDogruSayisi));
        assertEquals("1", metin(test.getWindow().getDecorView(), R.id.lblYanlisSayisi));
    }

    @Test
    public void aRecreatedTestKeepsItsQuestionsScoreAndAnswers() throws Exception {
        ActivityController<DinlemeAnlamaActivity> ekran = Robolectric.buildActivity(DinlemeAnlamaActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Dinleme Anlama Testi")).setup();
        DinlemeAnlamaActivity test = ekran.get();
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        DinlemeAnlamaFragment sayfa = sayfa(test);
        String duyulan = dinle(sayfa);
        sayfa.getView().findViewById(SECIM[anlaminSecenegi(sayfa, duyulan)]).performClick();

        test = ekran.recreate().get();
        Ekran.bekle();
        // Expects the second of six questions to be kept.
        assertEquals("2/6", metin(test.getWindow().getDecorView(), R.id.lblKayitBilgisi));
        assertEquals("1", metin(test.getWindow().getDecorView(), R.id.lblDogruSayisi));
        // The word answered before recreation is still shown on its rebuilt page.
        assertEquals(duyulan, metin(sayfa(test).getView(), R.id.lblSoru));
    }

    @Test
    public void aQuestionLeftBehindReleasesItsSpeechEngine() {
        DinlemeAnlamaActivity test = Ekran.baslat(DinlemeAnlamaActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Dinleme Anlama Testi"));
        TextToSpeech ses = ReflectionHelpers.getField(sayfa(test), "tts");
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        // After two steps ahead, the first page's engine must be shut down.
        assertTrue(shadowOf(ses).isShutdown());
    }
}
