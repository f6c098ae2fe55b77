/*
 * Holds one multiple-choice question: its text, the correct answer, five option strings, and two
 * flags for whether the answer was shown and whether the question was answered. Fields start as
 * empty strings and false, so an object made with the no-argument constructor reads as blank until
 * its setters are called. Getters and setters read and replace fields directly, with no checks.
 */
package com.valrilix.enpratik;

public class CoktanSecmeliSoru {
    private String Soru="";
    /**
     * Stores the correct answer as option text rather than a letter, so it must equal one option
     * string exactly to be recognised.
     */
    private String DogruCevap="";
    private String SecimA="";
    private String SecimB="";
    private String SecimC="";
    private String SecimD="";
    private String SecimE="";
    /**
     * These flags are Boolean objects, so a null passed to their setters is returned by the
     * getters and throws if unboxed.
     */
    private Boolean CevapGosterildi=false;
    private Boolean SoruCevaplandi=false;

    public CoktanSecmeliSoru(){
    }

    //Ana Kurucu Method.
    public CoktanSecmeliSoru(String Soru,String DogruCevap,String SecimA,String SecimB,String SecimC,String SecimD,String SecimE ){
        this.Soru=Soru;
        this.DogruCevap=DogruCevap;
        this.SecimA=SecimA;
        this.SecimB=SecimB;
        this.SecimC=SecimC;
        this.SecimD=SecimD;
        this.SecimE=SecimE;
    }

    public String getSoru(){
        return Soru;
    }
    public String getDogruCevap(){
        return DogruCevap;
    }
    public String getSecimA(){
        return SecimA;
    }
    public String getSecimB(){
        return SecimB;
    }
    public String getSecimC(){
        return SecimC;
    }
    public String getSecimD(){
        return SecimD;
    }
    public String getSecimE(){
        return SecimE;
    }
    public Boolean getCevapGosterildi(){
        return CevapGosterildi;
    }
    public Boolean getSoruCevaplandi(){
        return SoruCevaplandi;
    }


    public void setSoru(String Soru){
        this.Soru=Soru;
    }
    public void setDogruCevap(String DogruCevap){
        this.DogruCevap=DogruCevap;
    }
    public void setSecimA(String SecimA){
        this.SecimA=SecimA;
    }
    public void setSecimB(String SecimB){
        this.SecimB=SecimB;
    }
    public void setSecimC(String SecimC){
        this.SecimC=SecimC;
    }
    public void setSecimD(String SecimD){
        this.SecimD=SecimD;
    }
    public void setSecimE(String SecimE){
        this.SecimE=SecimE;
    }
    public void setCevapGosterildi(Boolean CevapGosterildi){
        this.CevapGosterildi=CevapGosterildi;
    }
    public void setSoruCevaplandi(Boolean SoruCevaplandi){
        this.SoruCevaplandi=SoruCevaplandi;
    }
}
