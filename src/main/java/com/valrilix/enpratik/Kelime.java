/*
 * Holds one word record as plain mutable fields: an English form, a Turkish meaning and its
 * pronunciation text, counters, and per-level flags. The full constructor fills every field except
 * AnlamGoruntulendi, which starts false on each new instance. The editing screen reads these
 * values through the getters to fill its form. It writes edited values back through the setters
 * onto the matching entry of the shared in-memory list.
 */
package com.valrilix.enpratik;

public class Kelime {

    /**
     * Stays 0 unless it is set. The editing screen finds list entries by comparing this value with
     * the id of the word being edited.
     */
    private int Id = 0;
    private String En;
    private String TrOkunus;
    private String Tr;
    private int OkunmaSayisi;
    private int EzberlenenKayit;
    private int ZorlanilanKayit;
    private int FavoriKayit;
    /**
     * Each level field acts as a flag. The editing screen stores 1 for a checked box and 0
     * otherwise, and ticks the box again only when the stored value is exactly 1.
     */
    private int SeviyeTemel;
    private int SeviyeOrta;
    private int SeviyeIleri;
    private int SeviyeCokKullanilan;
    private int SeviyeYds;
    private int SeviyeToeflIbt;
    private int SeviyeGre;
    /**
     * A boxed Boolean that defaults to false and is set by neither constructor.
     * setAnlamGoruntulendi accepts null, and getAnlamGoruntulendi then returns it unchanged.
     */
    private Boolean AnlamGoruntulendi = false;

    /**
     * Leaves the strings null and every counter and flag at 0, apart from AnlamGoruntulendi, which
     * is false.
     */
    public Kelime(){

    }

    /**
     * Parameters are copied into the fields in declaration order. Most of them are ints, so a
     * caller that swaps two of them gets no compile error.
     */
    public Kelime(int Id, String En, String TrOkunus, String Tr, int OkunmaSayisi, int EzberlenenKayit, int ZorlanilanKayit, int FavoriKayit, int SeviyeTemel,
                  int SeviyeOrta, int SeviyeIleri, int SeviyeCokKullanilan, int SeviyeYds, int SeviyeToeflIbt, int SeviyeGre){
        this.Id = Id;
        this.En = En;
        this.TrOkunus = TrOkunus;
        this.Tr = Tr;
        this.OkunmaSayisi = OkunmaSayisi;
        this.EzberlenenKayit = EzberlenenKayit;
        this.ZorlanilanKayit = ZorlanilanKayit;
        this.FavoriKayit = FavoriKayit;
        this.SeviyeTemel = SeviyeTemel;
        this.SeviyeOrta = SeviyeOrta;
        this.SeviyeIleri = SeviyeIleri;
        this.SeviyeCokKullanilan = SeviyeCokKullanilan;
        this.SeviyeYds = SeviyeYds;
        this.SeviyeToeflIbt = SeviyeToeflIbt;
        this.SeviyeGre = SeviyeGre;
    }

    public int getId(){ return Id; };
    public String getEn(){ return En; };
    public String getTrOkunus(){return TrOkunus;}
    public String getTr(){ return Tr; };
    public int getOkunmaSayisi(){ return OkunmaSayisi; };
    public int getEzberlenenKayit(){ return EzberlenenKayit; };
    public int getZorlanilanKayit(){ return ZorlanilanKayit; };
    public int getFavoriKayit(){ return FavoriKayit; };
    public int getSeviyeTemel(){ return SeviyeTemel; };
    public int getSeviyeOrta(){ return SeviyeOrta; };
    public int getSeviyeIleri(){ return SeviyeIleri; };
    public int getSeviyeCokKullanilan(){ return SeviyeCokKullanilan; };
    public int getSeviyeYds(){ return SeviyeYds; };
    public int getSeviyeToeflIbt(){ return SeviyeToeflIbt; };
    public int getSeviyeGre(){return SeviyeGre;};
    public Boolean getAnlamGoruntulendi(){ return AnlamGoruntulendi; };

    public void setId(int Id){ this.Id = Id; };
    public void setEn(String En){ this.En=En; };
    public void setTrOkunus(String TrOkunus){ this.TrOkunus=TrOkunus; };
    public void setTr(String Tr){ this.Tr=Tr; };
    public void setOkunmaSayisi(int OkunmaSayisi){ this.OkunmaSayisi=OkunmaSayisi; };
    public void setEzberlenenKayit(int EzberlenenKayit){ this.EzberlenenKayit=EzberlenenKayit; };
    public void setZorlanilanKayit(int ZorlanilanKayit){ this.ZorlanilanKayit=ZorlanilanKayit; };
    public void setFavoriKayit(int FavoriKayit){ this.FavoriKayit=FavoriKayit; };
    public void setSeviyeTemel(int SeviyeTemel){ this.SeviyeTemel=SeviyeTemel; };
    public void setSeviyeOrta(int SeviyeOrta){ this.SeviyeOrta=SeviyeOrta; };
    public void setSeviyeIleri(int SeviyeIleri){ this.SeviyeIleri=SeviyeIleri; };
    public void setSeviyeCokKullanilan(int SeviyeCokKullanilan){ this.SeviyeCokKullanilan=SeviyeCokKullanilan; };
    public void setSeviyeYds(int SeviyeYds){ this.SeviyeYds=SeviyeYds; };
    public void setSeviyeToeflIbt(int SeviyeToeflIbt){ this.SeviyeToeflIbt=SeviyeToeflIbt; };
    public void setSeviyeGre(int SeviyeGre){ this.SeviyeGre=SeviyeGre; };
    public void setAnlamGoruntulendi(Boolean AnlamGoruntulendi){ this.AnlamGoruntulendi=AnlamGoruntulendi; };

}
