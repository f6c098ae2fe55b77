/*
 * Tests for the add/edit word screen. It is reached from the all-words list's add item with
 * IslemTuru 1, or from a row's edit button with IslemTuru 2. Each test fills the three text
 * fields, ticks level boxes, saves, and checks both the shown message and the kelime row as read
 * through KAYIT. An edit reaches the database only after its confirmation dialog is answered yes.
 * Rejected input must leave the row count and the stored values unchanged.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KelimeIslemActivityTest {

    /**
     * Joins pronunciation, meaning and the seven level flags in column order Temel, Orta, Ileri,
     * CokKullanilan, Yds, ToeflIbt, Gre. So "ket|kedi|1000100" means only Temel and Yds are set.
     */
    private static final String KAYIT = "SELECT TrOkunus || '|' || Tr || '|' || SeviyeTemel || SeviyeOrta || SeviyeIleri"
            + " || SeviyeCokKullanilan || SeviyeYds || SeviyeToeflIbt || SeviyeGre FROM kelime WHERE En=?";

    @Test
    public void aNewWordIsStoredWithItsLevelsAndAnEditIsStoredAfterConfirming() {
        KayitlarActivity tumu = Ekran.tumKelimeler();
        Menu menu = ((Toolbar) tumu.findViewById(R.id.ToolBar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_btn_ekle).isVisible());
        Ekran.menuSec(tumu, R.id.menu_btn_ekle);
        Intent intent = Ekran.baslatilan(tumu);
        assertEquals(1, intent.getIntExtra("IslemTuru", 0));

        KelimeIslemActivity ekle = Ekran.baslat(KelimeIslemActivity.class, intent);
        // "cat " is typed with a trailing space but stored and looked up as "cat", so the word is
        // trimmed before saving.
        yaz(ekle, "cat ", "ket", "kedi");
        Ekran.tikla(ekle, R.id.chkTemelSeviye);
        Ekran.tikla(ekle, R.id.chkYDS);
        Ekran.tikla(ekle, R.id.btnKaydet);
        assertEquals("KELİME BAŞARIYLA KAYDEDİLDİ...", Ekran.mesaj());
        assertEquals("ket|kedi|1000100", Ekran.tekDeger(KAYIT, "cat"));
        // A new word is appended at the end of Kobra.Kelimeler as well as stored in the table.
        assertEquals("cat", Kobra.Kelimeler.get(Kobra.Kelimeler.size() - 1).getEn());
        // After a successful add the word field is emptied, ready for the next entry.
        assertEquals("", ((EditText) ekle.findViewById(R.id.tbKelime)).getText().toString());

        Ekran.satir(tumu, "cat").findViewById(R.id.btnDuzenle).performClick();
        Intent duzenle = Ekran.baslatilan(tumu);
        assertEquals(2, duzenle.getIntExtra("IslemTuru", 0));
        KelimeIslemActivity islem = Ekran.baslat(KelimeIslemActivity.class, duzenle);
        assertEquals("kedi", ((EditText) islem.findViewById(R.id.tbTr)).getText().toString());
        assertTrue(((CheckBox) islem.findViewById(R.id.chkYDS)).isChecked());
        ((EditText) islem.findViewById(R.id.tbTr)).setText("kedi yavrusu");
        Ekran.tikla(islem, R.id.chkYDS);
        Ekran.tikla(islem, R.id.btnKaydet);
        // Saving an edit only asks for confirmation; until then the row keeps its old meaning and
        // flags.
        assertEquals("ket|kedi|1000100", Ekran.tekDeger(KAYIT, "cat"));
        Ekran.dialogButonu(R.id.btnEvet);
        // After yes, the new meaning is stored and YDS is unticked, so 1000100 becomes 1000000.
        assertEquals("ket|kedi yavrusu|1000000", Ekran.tekDeger(KAYIT, "cat"));
        assertEquals("kedi yavrusu", Kobra.Kelimeler.get(Kobra.Kelimeler.size() - 1).getTr());
    }

    @Test
    public void emptyFieldsDuplicatesAndADeclinedEditWriteNothing() {
        KayitlarActivity tumu = Ekran.tumKelimeler();
        Ekran.menuSec(tumu, R.id.menu_btn_ekle);
        KelimeIslemActivity ekle = Ekran.baslat(KelimeIslemActivity.class, Ekran.baslatilan(tumu));
        // A word of only spaces is refused, so blank-looking input counts as empty.
        yaz(ekle, "  ", "", "kedi");
        Ekran.tikla(ekle, R.id.btnKaydet);
        assertEquals("Lütfen eklemek istediğiniz kelimeyi giriniz...", Ekran.mesaj());
        // A meaning of a single space is refused the same way.
        yaz(ekle, "cat", "", " ");
        Ekran.tikla(ekle, R.id.btnKaydet);
        assertEquals("Lütfen eklemek istediğiniz kelimenin anlamını giriniz...", Ekran.mesaj());
        // An existing word is refused on add. The table keeps the 14 rows of the fresh database.
        yaz(ekle, "apple", "", "elma2");
        Ekran.tikla(ekle, R.id.btnKaydet);
        assertEquals("Girdiğiniz kelime zaten kayıtlı!\nİşleme devam edilemiyor...", Ekran.mesaj());
        assertEquals(14, Ekran.sayi("SELECT count(*) FROM kelime"));

        Ekran.satir(tumu, "house").findViewById(R.id.btnDuzenle).performClick();
        KelimeIslemActivity islem = Ekran.baslat(KelimeIslemActivity.class, Ekran.baslatilan(tumu));
        // Renaming house to a word that another row already holds is refused with its own message.
        yaz(islem, "water", "haus", "ev");
        Ekran.tikla(islem, R.id.btnKaydet);
        assertEquals("Girdiğiniz kelime ile ilgili farklı bir kayıt mevcut!\nİşleme devam edilemiyor...", Ekran.mesaj());
        yaz(islem, "house", "haus", "konut");
        Ekran.tikla(islem, R.id.btnKaydet);
        // Declining the edit keeps house's old values and leaves water's row in place.
        Ekran.dialogButonu(R.id.btnHayir);
        assertEquals("haus|ev|1001000", Ekran.tekDeger(KAYIT, "house"));
        assertEquals(1, Ekran.sayi("SELECT count(*) FROM kelime WHERE En='water'"));
    }

    /**
     * Overwrites all three text fields, so each call starts from a known form state.
     */
    private static void yaz(KelimeIslemActivity islem, String en, String okunus, String tr) {
        ((EditText) islem.findViewById(R.id.tbKelime)).setText(en);
        ((EditText) islem.findViewById(R.id.tbOkunus)).setText(okunus);
        ((EditText) islem.findViewById(R.id.tbTr)).setText(tr);
    }

}
