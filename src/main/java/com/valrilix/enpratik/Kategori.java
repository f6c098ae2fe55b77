/*
 * Holds one category: the key name that selects which words are listed, the title shown to the
 * user, and its icon's drawable resource id.
 */
package com.valrilix.enpratik;

public class Kategori {
    private String Adi="";
    private String Baslik;
    private int IkonId;

    /**
     * Leaves Adi empty and Baslik null.
     */
    public Kategori(){}

    public Kategori(String Adi, String Baslik, int IkonId){
        this.Adi=Adi;
        this.Baslik=Baslik;
        this.IkonId=IkonId;
    }

    public String getAdi() {
        return Adi;
    }

    public String getBaslik() {
        return Baslik;
    }

    public int getIkonId() {
        return IkonId;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setBaslik(String baslik) {
        Baslik = baslik;
    }

    public void setIkonId(int ikonId) {
        IkonId = ikonId;
    }
}
