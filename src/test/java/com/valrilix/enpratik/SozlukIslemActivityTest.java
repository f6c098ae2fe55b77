/*
 * Robolectric tests of the add and edit screen for a dictionary entry. ekle opens it from a list's
 * add menu with IslemTuru 1, while editing starts from a row's edit button with IslemTuru 2.
 * kaydet fills the word and meaning fields, presses save and returns the last message shown, so
 * each case is judged first by its message and then by the table rows.
 */
package com.valrilix.enpratik;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SozlukIslemActivityTest {

    private static SozlukIslemActivity ekle(SozlukActivity sozluk) {
        Ekran.menuSec(sozluk, R.id.MenuItemEkle);
        Intent intent = Ekran.baslatilan(sozluk);
        assertEquals(1, intent.getIntExtra("IslemTuru", 0));
        return Ekran.baslat(SozlukIslemActivity.class, intent);
    }

    private static String kaydet(SozlukIslemActivity islem, String kelime, String anlam) {
        ((EditText) islem.findViewById(R.id.tbKelime)).setText(kelime);
        ((EditText) islem.findViewById(R.id.tbAnlam)).setText(anlam);
        Ekran.tikla(islem, R.id.btnKaydet);
        // For an edit that passes its checks this message is a confirm question, not a result; the
        // change waits for the dialog.
        return Ekran.mesaj();
    }

    @Test
    public void addStoresANewEntryInTheDictionarysTable() {
        SozlukIslemActivity islem = ekle(Ekran.sozluk("Phrasal"));
        // The trailing space in "carry on " is trimmed before the word is stored.
        assertEquals("KELİME BAŞARIYLA KAYDEDİLDİ...", kaydet(islem, "carry on ", "devam etmek"));
        assertEquals("devam etmek", Ekran.tekDeger("SELECT Anlam FROM Phrasal WHERE Kelime='carry on'"));
        // The entry goes only into the table of the list it was added from; EnTr gets no row.
        assertEquals(0, Ekran.sayi("SELECT count(*) FROM EnTr WHERE Kelime='carry on'"));
        // A successful add clears the word field for the next entry.
        assertEquals("", ((EditText) islem.findViewById(R.id.tbKelime)).getText().toString());
    }

    @Test
    public void addRefusesEmptyWordEmptyMeaningAndDuplicate() {
        SozlukIslemActivity islem = ekle(Ekran.sozluk("Phrasal"));
        assertEquals("Lütfen eklemek istediğiniz kelimeyi giriniz...", kaydet(islem, "  ", "devam etmek"));
        assertEquals("Lütfen eklemek istediğiniz kelimenin anlamını/açıklamasını giriniz...", kaydet(islem, "carry on", " "));
        // The duplicate check also works on the trimmed word, so " give up " matches the stored
        // "give up".
        assertEquals("Girdiğiniz kelime zaten kayıtlı!\nİşleme devam edilemiyor...", kaydet(islem, " give up ", "pes etmek"));
        // None of the three refused saves added a row, and the existing meaning is left as it was.
        assertEquals(5, Ekran.sayi("SELECT count(*) FROM Phrasal"));
        assertEquals("vazgeçmek, bırakmak", Ekran.tekDeger("SELECT Anlam FROM Phrasal WHERE Kelime='give up'"));
    }

    @Test
    public void editRefusesAnotherEntrysWordThenAsksAndStores() {
        SozlukActivity sozluk = Ekran.sozluk("Phrasal");
        Ekran.satir(sozluk, "put off").findViewById(R.id.btnDuzenle).performClick();
        Intent intent = Ekran.baslatilan(sozluk);
        assertEquals(2, intent.getIntExtra("IslemTuru", 0));
        SozlukIslemActivity islem = Ekran.baslat(SozlukIslemActivity.class, intent);
        assertEquals("ertelemek", ((EditText) islem.findViewById(R.id.tbAnlam)).getText().toString());

        // Renaming the entry to a word that another row already holds is refused.
        assertEquals("Girdiğiniz kelime ile ilgili farklı bir kayıt mevcut!\nİşleme devam edilemiyor...", kaydet(islem, "give up", "ertelemek"));

        assertEquals("Yapılan değişiklikler veritabanına işlenecek...\nDeğişikliği onaylıyor musunuz?", kaydet(islem, "put off", "ertelemek, sonraya bırakmak"));
        // Until Evet is pressed the table still holds the old meaning.
        assertEquals("ertelemek", Ekran.tekDeger("SELECT Anlam FROM Phrasal WHERE Kelime='put off'"));
        Ekran.dialogButonu(R.id.btnEvet);
        assertEquals("ertelemek, sonraya bırakmak", Ekran.tekDeger("SELECT Anlam FROM Phrasal WHERE Kelime='put off'"));
        // The edit updated the row in place; the count is unchanged.
        assertEquals(5, Ekran.sayi("SELECT count(*) FROM Phrasal"));

        // Even a cancelled result sent back to the list makes it show the edited meaning; bekle
        // lets queued work finish before the row is read.
        shadowOf(sozluk).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Ekran.bekle();
        assertEquals("ertelemek, sonraya bırakmak", ((TextView) Ekran.satir(sozluk, "put off").findViewById(R.id.lblAnlam)).getText().toString());
    }

    @Test
    public void meaningFormatHelpIsShownOnlyForEnglishTurkish() {
        // The meaning format help is shown only for "İngilizce - Türkçe" and hidden for the other
        // list.
        assertEquals(View.VISIBLE, ekle(Ekran.sozluk("İngilizce - Türkçe")).findViewById(R.id.lblParametreAciklamasi).getVisibility());
        assertEquals(View.GONE, ekle(Ekran.sozluk("Türkçe - İngilizce")).findViewById(R.id.lblParametreAciklamasi).getVisibility());
    }
}
