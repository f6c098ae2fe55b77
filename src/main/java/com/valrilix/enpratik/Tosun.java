/*
 * Static helpers for the dictionary screens. They speak a word in English or Turkish through
 * Android's TextToSpeech, show a simple message dialog, turn a stored meaning into HTML for
 * Html.fromHtml, and map a category name to its table name. The two speak methods share the static
 * engine field: each call stops the previous engine before building a new one. The word is spoken
 * only after the new engine reports that it has initialised.
 */
package com.valrilix.enpratik;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class Tosun {
    /**
     * Every speak call shuts the previous instance down and replaces it, so at most one engine
     * lives. onInit works on the engine it belongs to, which this field may no longer hold.
     */
    private static TextToSpeech t1;

    public static void seslendir(Context context, final String Kelime) {
        if (t1 != null) t1.shutdown();
        // A one-element array lets the listener read back its own engine, even though the listener
        // is created before the assignment finishes.
        final TextToSpeech[] motor = new TextToSpeech[1];
        motor[0] = t1 = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // This callback's own engine; the field may already hold a newer one.
                TextToSpeech t1 = motor[0];
                if (status != TextToSpeech.ERROR) {
                    // isLanguageAvailable returns zero or more when a language is usable. US
                    // English is tried first, then UK, then generic English. If none is usable,
                    // the engine's default language stays.
                    if (t1.isLanguageAvailable(Locale.US) >= 0) {
                        t1.setLanguage(Locale.US);
                    } else if (t1.isLanguageAvailable(Locale.UK) >= 0) {
                        t1.setLanguage(Locale.UK);
                    } else if (t1.isLanguageAvailable(Locale.ENGLISH) >= 0) {
                        t1.setLanguage(Locale.ENGLISH);
                    }
                    // Slightly higher pitch and slower rate than the normal 1.0.
                    t1.setPitch((float) 1.1);
                    t1.setSpeechRate((float) 0.8);
                    try{
                        // QUEUE_FLUSH drops anything still queued on this engine. Any exception
                        // from speaking is ignored, so the call stays silent.
                        t1.speak(Kelime, TextToSpeech.QUEUE_FLUSH, null);
                    }catch (Exception ex){
                    }
                }
            }
        });
    }

    /**
     * Speaks only when tr-TR is available and stays silent otherwise.
     */
    public static void TrSeslendir(Context context, final String Kelime) {
        if (t1 != null) t1.shutdown();
        final TextToSpeech[] motor = new TextToSpeech[1];
        motor[0] = t1 = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // This callback's own engine; the field may already hold a newer one.
                TextToSpeech t1 = motor[0];
                if (status != TextToSpeech.ERROR) {
                    boolean turkceMi=true;
                    if (t1.isLanguageAvailable(new Locale("tr", "TR")) >= 0) {
                        t1.setLanguage((new Locale("tr", "TR")));
                    } else {
                        turkceMi=false;
                    }

                    if(turkceMi==true) {
                        try{
                            t1.speak(Kelime, TextToSpeech.QUEUE_FLUSH, null);
                        }catch (Exception ex){
                        }
                    }


                }
            }
        });
    }

    /**
     * Shows a message dialog with a title and body. turu 1 colours the body red, turu 2 green, and
     * any other value keeps the layout's colour. The Tamam button closes it.
     */
    public static void mesajGoster(Context context,String baslik, String icerik, Boolean iptallenebilir, int turu){
        //turu: 0:mesaj, 1:hata, 2:- bilgi
        View mesajDialog= LayoutInflater.from(context).inflate(R.layout.msg_layout,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(mesajDialog);
        final AlertDialog msgAlertDialog;
        msgAlertDialog=builder.create();
        TextView lblBaslik=mesajDialog.findViewById(R.id.lblBaslik);
        lblBaslik.setText(baslik);
        TextView lblIcerik=mesajDialog.findViewById(R.id.lblIcerik);
        lblIcerik.setText(icerik);
        if(turu==1){
            lblIcerik.setTextColor(Color.parseColor("#f23434"));
        }else if(turu==2){
            lblIcerik.setTextColor(Color.parseColor("#39a883"));
        }

        Button btnTamam=mesajDialog.findViewById(R.id.btnTamam);
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgAlertDialog.dismiss();
            }
        });

        // Only false makes the dialog modal. Otherwise it keeps AlertDialog's default and can be
        // closed with back or an outside tap.
        if(iptallenebilir==false) {
            msgAlertDialog.setCancelable(false);
        }

        msgAlertDialog.show();
    }

    public static String htmlAnlamFormatla(String Kategori,String Anlam) {

        String formatlanmisAnlam = Anlam.trim().replace("26", "<br><br>").replace("\r", "<br>").replace("\n", "<br>");
        if(Kategori.equals("İngilizce - Türkçe")){

        String[] kisaltmalar = new String[]{
                "isim", "sıfat", "fiil", "argo", "edat", "zarf", "ünlem", "zamir",
                "bağlaç", "konuşma dili", "İngiliz İngilizcesi", "kısaltma", "kimya", "matematik",
                "denizcilikle ilgili", "gökbilim", "mantık", "dilbilgisi", "biyoloji", "fizik",
                "hukuk", "dilbilim", "tekil", "çoğul", "Hristiyanlık", "bilgisayar",
                "matbaacılık", "fotoğrafçılık", "botanik", "zooloji", "anatomi", "tarih",
                "eski", "sonek", "aşağılayıcı", "felsefe", "jeoloji", "sinema", "politika", "müzik",
                "Amerikan İngilizcesi", "askeri", "tıbbi", "fonetik", "geometri", "elektrik", "ticaret",
                "kaba", "iskambil oyunları", "spor", "mekanik", "golf", "aşçılık", "astroloji", "spor",
                "mekanik", "golf", "astroloji", "coğrafya", "gazetecilik", "makine", "mimarlık",
                "tiyatro", "ruhbilim", "televizyon", "eril", "dişil", "boks", "radyo", "eskrim", "otomotiv",
                "terzilik", "çocuk dili", "edebiyat", "güzel sanatlar", "şiir"
        };
        // Each marker is handled in two passes. "@isim " first becomes "@isim<br>", then "@isim"
        // becomes the bold coloured word, so "@isim book" ends as the styled isim followed by a
        // break and book. Entries listed twice find no @ left on their second pass.
        for (int i = 0; i < kisaltmalar.length; i++) {
            formatlanmisAnlam = formatlanmisAnlam.
                    replace("@" + kisaltmalar[i] + " ", "@" + kisaltmalar[i] + "<br>").
                    replace("@"+kisaltmalar[i],"<font color='#5199a6'><b>"+kisaltmalar[i]+"</b></font>");
        }
    }

        // Labels are matched with exact case.
        if(Kategori.equals("Irregular")){
            formatlanmisAnlam = formatlanmisAnlam.
                    replace("Past Simple", "<font color='#589593'><b>" + "Past Simple" + "</b></font>").
                    replace("Past Participle", "<font color='#589593'><b>" + "Past Participle" + "</b></font>").
                    replace("3rd Person Singular", "<font color='#589593'><b>" + "3rd Person Singular" + "</b></font>").
                    replace("Present Participle Gerund", "<font color='#589593'><b>" + "Present Participle Gerund" + "</b></font>");
        }

        // A single pass that shortens each run of three breaks to two, such as a 26 directly
        // followed by a newline. String.replace works left to right without overlap, so five
        // breaks in a row end as four.
        formatlanmisAnlam=formatlanmisAnlam.replace("<br><br><br>","<br><br>");

        return formatlanmisAnlam;

    }

    /**
     * Same mapping as the adapter's getTabloAdi: the four known category names give their table,
     * and any other name gives an empty string.
     */
    public static String getSozlukTabloAdi(String seciliKategori) {
        String tabloAdi="";
        if (seciliKategori.equals("İngilizce - Türkçe")) {
            tabloAdi = "EnTr";
        } else if (seciliKategori.equals("Türkçe - İngilizce")) {
            tabloAdi = "TrEn";
        } else if (seciliKategori.equals("Phrasal")) {
            tabloAdi = "Phrasal";
        } else if(seciliKategori.equals("Irregular")){
            tabloAdi = "Irregular";
        }
        return tabloAdi;
    }
}
