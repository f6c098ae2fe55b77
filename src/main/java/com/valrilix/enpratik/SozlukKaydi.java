/*
 * Holds one dictionary entry in memory: its id, word, meaning and favourite flag. All four can be
 * changed through setters, so an edited entry can be updated in place in a shared list.
 */
package com.valrilix.enpratik;

public class SozlukKaydi
{
    private int Id;
    private String Kelime;
    private String Anlam;
    /**
     * 0 unless set; 1 marks a favourite.
     */
    private int FavoriKayit = 0;

    public SozlukKaydi() {}

    public SozlukKaydi(int KelimeId, String Kelime, String Anlam, int FavoriKayit)
    {
        this.Id = KelimeId;
        this.Kelime = Kelime;
        this.Anlam = Anlam;
        this.FavoriKayit = FavoriKayit;
    }

    public int getId() { return this.Id; }
    public String getKelime() { return this.Kelime; }
    public String getAnlam() { return this.Anlam; }
    public int getFavoriKayit() { return this.FavoriKayit; }

    public void setId(int Id) { this.Id = Id; }
    public void setKelime(String Kelime) { this.Kelime = Kelime; }
    public void setAnlam(String Anlam) { this.Anlam = Anlam; }
    public void setFavoriKayit(int Favori) { this.FavoriKayit = Favori; }
}
