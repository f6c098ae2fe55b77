/*
 * Robolectric tests of the multiple-choice test, started through a category tile and one of its
 * dialog options. Helpers read the current pager page, its five option texts and its question,
 * then look up the right answer in the kelime table, so picks can be made whatever the order of
 * the options. The tests cover scoring in both directions, a question being scored only by its
 * first pick, state kept across recreation, the speech engine of a page left behind, and
 * categories too small for a test.
 */
package com.valrilix.enpratik;

import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoktanSecmeliActivityTest {

    private static final int[] SECIM = {R.id.SecimA, R.id.SecimB, R.id.SecimC, R.id.SecimD, R.id.SecimE};
    private static final int[] CEVAP = {R.id.lblCevapA, R.id.lblCevapB, R.id.lblCevapC, R.id.lblCevapD, R.id.lblCevapE};
    private static final int[] GOSTERGE = {R.id.imgGostergeA, R.id.imgGostergeB, R.id.imgGostergeC, R.id.imgGostergeD, R.id.imgGostergeE};

    private static CoktanSecmeliActivity test(String kutucuk, String secenek) {
        return Ekran.baslat(CoktanSecmeliActivity.class, Ekran.secenekSec(Ekran.anaEkran(), kutucuk, secenek));
    }

    private static View sayfa(CoktanSecmeliActivity test) {
        ViewPager pager = test.findViewById(R.id.viewPager);
        return ((CoktanSecmeliFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static List<String> secenekler(View sayfa) {
        List<String> metinler = new ArrayList<>();
        for (int id : CEVAP) {
            metinler.add(((TextView) sayfa.findViewById(id)).getText().toString());
        }
        return metinler;
    }

    private static String soru(View sayfa) {
        // Removes a trailing " ?" so the text matches a kelime column; for example "book ?"
        // becomes "book".
        return ((TextView) sayfa.findViewById(R.id.lblSoru)).getText().toString().replaceFirst(" \\?$", "");
    }

    /** Index of the right option: the one equal to the question's other side in the database. */
    private static int dogruSecenek(View sayfa, String soruDili) {
        // For an EN question the options are Turkish, so the right one is the word's Tr; for a TR
        // question it is the En.
        String cevap = soruDili.equals("EN")
                ? Ekran.tekDeger("SELECT Tr FROM kelime WHERE En=?", soru(sayfa))
                : Ekran.tekDeger("SELECT En FROM kelime WHERE Tr=?", soru(sayfa));
        int i = secenekler(sayfa).indexOf(cevap);
        // Fails with the option list when the database answer is not shown.
        assertTrue(cevap + " not among " + secenekler(sayfa), i >= 0);
        return i;
    }

    private static void sec(View sayfa, int i) {
        sayfa.findViewById(SECIM[i]).performClick();
        // Runs the posted work, so counters and indicators are updated before the asserts read
        // them.
        Ekran.bekle();
    }

    private static String sayac(CoktanSecmeliActivity test, int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    private void testiCoz(String secenek, String soruDili) {
        CoktanSecmeliActivity test = test("Temel\n Seviye", secenek);
        // n is the number of basic-level words, and the counter starts at the first of them.
        int n = Ekran.sayi("SELECT count(*) FROM kelime WHERE SeviyeTemel=1");
        assertEquals("1/" + n, sayac(test, R.id.lblKayitBilgisi));

        View sayfa = sayfa(test);
        // A set of size 5 means all five options differ.
        assertEquals(5, new HashSet<>(secenekler(sayfa)).size());
        int dogru = dogruSecenek(sayfa, soruDili);
        sec(sayfa, dogru);
        ImageView gosterge = sayfa.findViewById(GOSTERGE[dogru]);
        assertEquals(View.VISIBLE, gosterge.getVisibility());
        // getCreatedFromResId checks that the indicator shows the right-answer drawable, not just
        // that it is visible.
        assertEquals(R.drawable.cevap_dogru, shadowOf(gosterge.getDrawable()).getCreatedFromResId());
        assertEquals("1", sayac(test, R.id.lblDogruSayisi));
        assertEquals("0", sayac(test, R.id.lblYanlisSayisi));

        Ekran.tikla(test, R.id.btnSonrakiSoru);
        sayfa = sayfa(test);
        // Adding 1 modulo 5 always picks another option; for example, if the right one is 4,
        // option 0 is picked.
        int yanlis = (dogruSecenek(sayfa, soruDili) + 1) % 5;
        sec(sayfa, yanlis);
        assertEquals(View.VISIBLE, sayfa.findViewById(GOSTERGE[yanlis]).getVisibility());
        assertEquals("1", sayac(test, R.id.lblDogruSayisi));
        assertEquals("1", sayac(test, R.id.lblYanlisSayisi));
    }

    @Test
    public void multipleChoiceTestScoresEnglishToTurkishAndTurkishToEnglish() {
        testiCoz("EN - TR Çoktan Seçmeli Test", "EN");
        testiCoz("TR - EN Çoktan Seçmeli Test", "TR");
    }

    @Test
    public void aRightPickAfterAWrongOneCountsNoRightAndAQuestionCountsOnce() {
        CoktanSecmeliActivity test = test("Temel\n Seviye", "EN - TR Çoktan Seçmeli Test");
        View sayfa = sayfa(test);
        int dogru = dogruSecenek(sayfa, "EN");
        // A wrong pick and then the right one: the right option's indicator appears, but only the
        // wrong pick is counted.
        sec(sayfa, (dogru + 1) % 5);
        sec(sayfa, dogru);
        assertEquals(View.VISIBLE, sayfa.findViewById(GOSTERGE[dogru]).getVisibility());
        assertEquals("0", sayac(test, R.id.lblDogruSayisi));
        assertEquals("1", sayac(test, R.id.lblYanlisSayisi));

        Ekran.tikla(test, R.id.btnSonrakiSoru);
        sayfa = sayfa(test);
        dogru = dogruSecenek(sayfa, "EN");
        // Answers wrong, moves two pages ahead and back again, then picks the right option; the
        // counts must not change, so returning does not reopen the question.
        sec(sayfa, (dogru + 1) % 5);
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        Ekran.tikla(test, R.id.btnOncekiSoru);
        Ekran.tikla(test, R.id.btnOncekiSoru);
        sec(sayfa(test), dogru);
        assertEquals("0", sayac(test, R.id.lblDogruSayisi));
        assertEquals("2", sayac(test, R.id.lblYanlisSayisi));
    }

    @Test
    public void aRecreatedTestKeepsItsQuestionsScoreAndAnswers() {
        // The controller is kept so that recreate can rebuild the same activity.
        ActivityController<CoktanSecmeliActivity> ekran = Robolectric.buildActivity(CoktanSecmeliActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "EN - TR Çoktan Seçmeli Test")).setup();
        CoktanSecmeliActivity test = ekran.get();
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        int dogru = dogruSecenek(sayfa(test), "EN");
        sec(sayfa(test), dogru);

        test = ekran.recreate().get();
        Ekran.bekle();
        // Expects the second of six questions, and the right pick made before recreation, to be
        // kept.
        assertEquals("2/6", sayac(test, R.id.lblKayitBilgisi));
        assertEquals("1", sayac(test, R.id.lblDogruSayisi));
        assertEquals(View.VISIBLE, sayfa(test).findViewById(GOSTERGE[dogru]).getVisibility());
    }

    @Test
    public void aQuestionLeftBehindReleasesItsSpeechEngine() {
        CoktanSecmeliActivity test = test("Temel\n Seviye", "EN - TR Çoktan Seçmeli Test");
        ViewPager pager = test.findViewById(R.id.viewPager);
        // Reads the first page's private engine field by reflection before moving away.
        TextToSpeech ses = ReflectionHelpers.getField(pager.getAdapter().instantiateItem(pager, 0), "t1");
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        Ekran.tikla(test, R.id.btnSonrakiSoru);
        // Two steps ahead, the first page is out of the pager's kept range, and its engine must be
        // shut down by then.
        assertTrue(shadowOf(ses).isShutdown());
    }

    @Test
    public void aCategoryWithUnderFiveWordsClosesWithAMessage() {
        // With no favourites the test closes at once with the no-records toast.
        CoktanSecmeliActivity test = test("Favorilerim", "EN - TR Çoktan Seçmeli Test");
        assertTrue(test.isFinishing());
        assertEquals("Seçilen kategoride kayıt bulunamadı!", ShadowToast.getTextOfLatestToast());

        OgrenActivity ogren = Ekran.baslat(OgrenActivity.class, Ekran.secenekSec(Ekran.anaEkran(), "Temel\n Seviye", "Kelime Öğrenme"));
        ViewPager pager = ogren.findViewById(R.id.viewPager);
        ((OgrenFragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.btnFavori).performClick();

        test = test("Favorilerim", "TR - EN Çoktan Seçmeli Test");
        assertTrue(test.isFinishing());
        assertEquals("Seçilen kategoride test için yeterli kayıt bulunamadı!", ShadowToast.getTextOfLatestToast());
    }
}
