package com.valrilix.enpratik;

import java.util.ArrayList;

//Uygulama genelinde paylaşılan bellek içi listeler

public class Kobra {

    /**
     * Both lists are static and not set here, so each stays null until assigned.
     */
    public static ArrayList<Kelime> Kelimeler;
    public static ArrayList<SozlukKaydi> SozlukKayitlari;

}
