/*
 * Plain JUnit tests of two static helpers in Tosun: htmlAnlamFormatla, which turns a stored
 * meaning into HTML by dictionary name, and getSozlukTabloAdi, which maps a dictionary's display
 * name to its table.
 */
package com.valrilix.enpratik;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TosunTest {

    private static String etiket(String ad) {
        return "<font color='#5199a6'><b>" + ad + "</b></font>";
    }

    private static String bicim(String ad) {
        return "<font color='#589593'><b>" + ad + "</b></font>";
    }

    @Test
    public void englishTurkishLabelsBecomeBoldLinesAndSensesAreSeparated() {
        // "26" between senses becomes a blank line, and a label at the start of a sense is
        // followed by a line break.
        assertEquals(etiket("isim") + "<br>kitap<br><br>" + etiket("fiil") + "<br>yer ayırtmak",
                Tosun.htmlAnlamFormatla("İngilizce - Türkçe", "@isim kitap26@fiil yer ayırtmak"));
        // A label that is not at the start of a sense, here inside brackets, is only bolded and
        // stays on its line.
        assertEquals("kuyu (" + etiket("isim") + ")",
                Tosun.htmlAnlamFormatla("İngilizce - Türkçe", "kuyu (@isim)"));
        // The two-word label "konuşma dili" is taken whole, and "bak" moves to the next line.
        assertEquals(etiket("konuşma dili") + "<br>bak",
                Tosun.htmlAnlamFormatla("İngilizce - Türkçe", "@konuşma dili bak"));
    }

    @Test
    public void irregularFormNamesBecomeBoldOnTheirOwnLines() {
        assertEquals(bicim("Past Simple") + ": went<br>" + bicim("Past Participle") + ": gone<br>"
                        + bicim("3rd Person Singular") + ": goes<br>" + bicim("Present Participle Gerund") + ": going",
                Tosun.htmlAnlamFormatla("Irregular",
                        "Past Simple: went\nPast Participle: gone\n3rd Person Singular: goes\nPresent Participle Gerund: going"));
    }

    @Test
    public void labelsAreFormattedOnlyInTheirOwnDictionary() {
        // The same text is returned unchanged when the dictionary is not the one its markup
        // belongs to.
        assertEquals("@isim kitap", Tosun.htmlAnlamFormatla("Phrasal", "@isim kitap"));
        assertEquals("@fiil gitmek", Tosun.htmlAnlamFormatla("Irregular", "@fiil gitmek"));
        assertEquals("Past Simple: went", Tosun.htmlAnlamFormatla("İngilizce - Türkçe", "Past Simple: went"));
    }

    @Test
    public void sensesAndLinesBreakInEveryDictionaryWithAtMostOneBlankLine() {
        assertEquals("face<br><br>hundred", Tosun.htmlAnlamFormatla("Türkçe - İngilizce", "face26hundred"));
        // Outer spaces are trimmed, and a newline followed by 26 gives one blank line, not two.
        assertEquals("vazgeçmek<br><br>bırakmak", Tosun.htmlAnlamFormatla("Phrasal", " vazgeçmek\n26bırakmak "));
    }

    @Test
    public void dictionaryNamesMapToTheirTables() {
        assertEquals("EnTr", Tosun.getSozlukTabloAdi("İngilizce - Türkçe"));
        assertEquals("TrEn", Tosun.getSozlukTabloAdi("Türkçe - İngilizce"));
        assertEquals("Phrasal", Tosun.getSozlukTabloAdi("Phrasal"));
        assertEquals("Irregular", Tosun.getSozlukTabloAdi("Irregular"));
        // A name with no table gives an empty string.
        assertEquals("", Tosun.getSozlukTabloAdi("Sözlük"));
    }
}
