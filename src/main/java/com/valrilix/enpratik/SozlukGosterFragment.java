/*
 * Shows one dictionary entry from the fragment arguments, speaks its word with the platform
 * text-to-speech engine, and lets the user mark it as a favourite or open it for editing.
 * onCreateView first copies the arguments into fields, then fills the labels and starts the speech
 * engine, whose asynchronous onInit decides whether dinle may speak, and then wires both buttons.
 * The favourite button takes its new state from the host SozlukGosterActivity and hands it to
 * favoriDurumunuAyarla, which swaps the icon and writes the flag to the table chosen by
 * getTabloAdi.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

public class SozlukGosterFragment extends Fragment
{
    private int Id;
    private String Kelime;
    private String Anlam;
    private String KategoriAdi;

    /**
     * Stays false until onInit reports success, and goes back to false for Türkçe - İngilizce when
     * no Turkish voice exists; dinle speaks only while it is true.
     */
    private boolean biSesVar = false; //cihazda telaffuz var mı?
    private TextToSpeech textToSpeech; //Texttospeech objesi

    private ImageButton btnFavori; //favori butonu
    private ImageButton btnDuzenle; //düzenle butonu

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        //Fragment argümanlarını alıyoruz
        getExtra();

        //Fragment görünümünü oluştur
        View view = inflater.inflate(R.layout.fragment_sozluk_goster, container, false);

        //Fragment üzerindeki kontrolleri eşleyip düzenliyoruz
        TextView lblKelime = (TextView) view.findViewById(R.id.lblKelime);
        lblKelime.setText(Kelime);

        TextView lblAnlam = (TextView) view.findViewById(R.id.lblAnlam);
        lblAnlam.setText(Html.fromHtml(Tosun.htmlAnlamFormatla(KategoriAdi, Anlam)));

        //Telaffuz sistemini başlat
        textToSpeech = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status)
            {
                if (status != TextToSpeech.ERROR) //Eğer bir hata yoksa İngilizce sesini ayarla
                {
                    // isLanguageAvailable returns zero or more for a usable language, so the first
                    // usable one of US, UK and generic English is chosen; if none is usable, the
                    // engine keeps its default.
                    biSesVar = true;

                    //TextToSpeech'e dil ayarlanır
                    if (textToSpeech.isLanguageAvailable(Locale.US) >= 0) { textToSpeech.setLanguage(Locale.US); }
                    else if (textToSpeech.isLanguageAvailable(Locale.UK) >= 0) { textToSpeech.setLanguage(Locale.UK); }
                    else if (textToSpeech.isLanguageAvailable(Locale.ENGLISH) >= 0) { textToSpeech.setLanguage(Locale.ENGLISH); }

                    // For this category English is replaced by Turkish, and without a Turkish
                    // voice speech is turned off; the pitch and rate changes below apply only to
                    // the other categories.
                    if (KategoriAdi.equals("Türkçe - İngilizce")) //Türkçe - İngilizce kategorisindeyse
                    {
                        if (textToSpeech.isLanguageAvailable(new Locale("tr", "TR")) >= 0) //Türkçe ses varsa seslendirme dilini Türkçe yap
                        {
                            textToSpeech.setLanguage(new Locale("tr", "TR"));
                        }
                        else
                        {
                            biSesVar = false;
                        }
                    }
                    else
                    {
                        //ses tonunu ve konuşma hızını ayarla
                        textToSpeech.setPitch((float)1.1);
                        textToSpeech.setSpeechRate((float)0.8);
                    }
                }
            }
        });

        //Favori buton ayarları
        btnFavori = (ImageButton)view.findViewById(R.id.btnFavori);

        //Favori kayıt mevcut mu?
        if (getArguments().getInt("FavoriKayit") == 1) { favoriDurumunuAyarla(1, false); }

        // The stored flag was already applied above with kaydet false, so nothing was written
        // then; a FavoriKayit argument other than 1 keeps the layout's own icon. A click saves the
        // state returned by setFavoriDurumu.
        btnFavori.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Üst Activity'den yeni favori durumunu alıyoruz
                int FavoriKayit = ((SozlukGosterActivity)getActivity()).setFavoriDurumu();

                if (FavoriKayit == 1) //Favori kaydı aktif yap
                {
                    favoriDurumunuAyarla(1, true);
                }
                else //Favori kaydı pasif yap
                {
                    favoriDurumunuAyarla(0, true);
                }
            }
        });

        //Düzenle butonu tanımlanır
        btnDuzenle = (ImageButton)view.findViewById(R.id.btnDuzenle);
        btnDuzenle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Kelime düzenleme sayfasını başlat
                Intent i = new Intent(getActivity(), SozlukIslemActivity.class);
                // IslemTuru 2 opens the edit form for this Id and category; the request goes
                // through the host activity with request code 2, so that activity, not this
                // fragment, receives the result.
                i.putExtra("IslemTuru", 2);
                i.putExtra("DuzenlenecekKelimeId", Id);
                i.putExtra("Kategori", KategoriAdi);
                ((SozlukGosterActivity)getActivity()).startActivityForResult(i, 2);
            }
        });

        return view;
    }

    /**
     * Must run before anything reads Id, Kelime, Anlam or KategoriAdi; Id falls back to 0, and
     * KategoriAdi must be present because equals is called on it.
     */
    private void getExtra()
    {
        //Fragmenta gelen bilgileri al
        Id = getArguments().getInt("Id", 0);
        Kelime = getArguments().getString("Kelime");
        Anlam = getArguments().getString("Anlam");
        KategoriAdi = getArguments().getString("KategoriAdi");
    }

    //Telaffuz
    public void dinle()
    {
        try
        {
            // QUEUE_FLUSH drops any speech still queued, so a repeated tap restarts the word
            // rather than stacking it.
            if (biSesVar) { textToSpeech.speak(Kelime, TextToSpeech.QUEUE_FLUSH, null); } //ses varsa sesli oku
        }
        catch (Exception ex) {}
    }

    //favori simgesini ayarlar, istenirse veritabanında günceller
    public void favoriDurumunuAyarla(int Durum, boolean kaydet)
    {
        //Favori simgesini ona göre ayarla
        if (Durum == 1) { btnFavori.setImageResource(R.drawable.favori_aktif); }
        else { btnFavori.setImageResource(R.drawable.favori_pasif); }

        // btnFavori must already have been found by onCreateView. Example: KategoriAdi Phrasal,
        // Durum 0 and Id 7 build UPDATE Phrasal SET FavoriKayit='0' WHERE Id='7'.
        if (kaydet)
        {
            String TabloAdi = getTabloAdi(KategoriAdi);
            String SQL = "UPDATE " + TabloAdi + " SET FavoriKayit='" + Durum + "' WHERE Id='" + Id + "'";
            DB dbConn = new DB(getActivity());
            dbConn.komutCalistir(SQL);
        }
    }

    /**
     * Maps the four known category names to table names; any other name yields an empty string.
     */
    private String getTabloAdi(String KategoriAdi)
    {
        String TabloAdi = "";
        if (KategoriAdi.equals("İngilizce - Türkçe"))
        {
            TabloAdi = "EnTr";
        }
        else if (KategoriAdi.equals("Türkçe - İngilizce"))
        {
            TabloAdi = "TrEn";
        }
        else if (KategoriAdi.equals("Phrasal"))
        {
            TabloAdi = "Phrasal";
        }
        else if (KategoriAdi.equals("Irregular"))
        {
            TabloAdi = "Irregular";
        }
        return TabloAdi;
    }

    @Override
    public void onDestroy()
    {
        // stop ends speech in progress and shutdown releases the engine; the null check covers a
        // fragment destroyed before onCreateView ran.
        if (textToSpeech != null)
        {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
