/*
 * Holds app settings as public int fields with in-code defaults, and ayarVer returns the Ayar
 * object that DB.getAyar builds for the given context.
 */
package com.valrilix.enpratik;

import android.content.Context;

public class Ayar {

    //Öğren
    public int OgrenTelaffuzSesi = 1;

    //Çoktan Seçmeli Test
    public int CoktanSecmeliTelaffuzSesi = 1;

    //Listeler
    public int OgrenilecekKelimeOlusturmaSayisi = 50;

    //Testler
    public int CoktanSecmeliTestSoruSayisi = 50;
    public int DinlemeAnlamaTestSoruSayisi = 50;
    public int EslestirmeSoruSayisi = 10;
    public int YazmaTestiKelimeOlusturmaSayisi = 20;

    //Arama
    public int KelimeAramaAranacakAlan = 0;
    public int KelimeAramaAramaModu = 0;

    //Sözlük
    public int SozlukAranacakAlan = 0;
    public int SozlukAramaModu = 0;

    /**
     * Opens a new DB on each call and returns its getAyar result unchanged.
     */
    public static Ayar ayarVer(Context ctx) {
        DB db = new DB(ctx);
        return db.getAyar();
    }

}
