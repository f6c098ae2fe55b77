/*
 * Shows one word's En and Tr texts and an optional TrOkunus line, all read from the fragment's
 * arguments, and speaks the En text when the content area is tapped. Three image buttons show the
 * stored Zorlanilan, Favori and Ezberlenen flags. A tap asks the host GosterActivity for the new
 * state, redraws the icon and writes the flag to the kelime row with this word's Id. The speech
 * engine is created with the view, can be used only after its asynchronous init succeeds, and is
 * released in onDestroy.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class GosterFragment extends Fragment {

    /**
     * Row key of the word, read from the Id argument with 0 when it is absent; every UPDATE and
     * the edit request use it.
     */
    private int Id;
    private String En="";
    private String TrOkunus="";
    private String Tr="";
    private ImageButton btnZorlanilan;
    private ImageButton btnFavori;
    private ImageButton btnEzberlenen;
    private ImageButton btnDuzenle;
    /**
     * Set only by the speech engine's init callback after a non-error status; until then dinle
     * does nothing, so taps before init completes are ignored.
     */
    private boolean biSesVar =false;
    private TextToSpeech t1;
    public GosterFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getExtra();
        View view = inflater.inflate(R.layout.fragment_goster, container, false);
        ((TextView)view.findViewById(R.id.txtKelime)).setText(En);

        ((TextView)view.findViewById(R.id.txtAnlam)).setText(Tr);
        TextView trOkunusTxt=((TextView)view.findViewById(R.id.txtTrOkunus));
        // The TrOkunus row is made visible only when a non-empty value was passed; otherwise it
        // keeps the visibility set in the layout.
        if(!TrOkunus.equals("")){
            trOkunusTxt.setText(""+TrOkunus);
            trOkunusTxt.setVisibility(TextView.VISIBLE);
        }

        //Text To Speech
        t1= new TextToSpeech(getActivity().getApplicationContext(),new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR){
                    biSesVar=true;
                    // isLanguageAvailable returns zero or more when a language is usable and a
                    // negative code otherwise, so US, then UK, then generic English is tried; if
                    // none is usable the engine keeps its default language.
                    if (t1.isLanguageAvailable(Locale.US) >= 0) {
                        t1.setLanguage(Locale.US);
                    } else if (t1.isLanguageAvailable(Locale.UK) >= 0) {
                        t1.setLanguage(Locale.UK);
                    } else if (t1.isLanguageAvailable(Locale.ENGLISH) >= 0) {
                        t1.setLanguage(Locale.ENGLISH);
                    }

                    //UYARI - Değiştirmeyin
                    t1.setPitch((float) 1.1);
                    t1.setSpeechRate((float) 0.8);
                }
            }
        });

        LinearLayout KelimeIcerikLayout=(LinearLayout)view.findViewById(R.id.KelimeIcerikLayout);
        KelimeIcerikLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dinle();
            }
        });

        //Zorlanilan Buton
        btnZorlanilan=(ImageButton) view.findViewById(R.id.btnZorlanilan);
        // A stored 1 only redraws the icon, and false skips the database write because the value
        // came from there; any other value, or a missing key read as 0, leaves the icon from the
        // layout.
        if(getArguments().getInt("ZorlanilanKayit")==1){
            zorlanmaDurumunuAyarla(1,false);
        }
        btnZorlanilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value returned by the host's setZorlanmaDurumu picks the new state: 1 shows
                // and saves the active flag, any other value saves 0.
                if(((GosterActivity)getActivity()).setZorlanmaDurumu() ==1){
                    zorlanmaDurumunuAyarla(1,true);
                }else{
                    zorlanmaDurumunuAyarla(0,true);
                }
            }
        });

        //Favori Buton
        btnFavori= (ImageButton)view.findViewById(R.id.btnFavori);
        if(getArguments().getInt("FavoriKayit")==1){
            favoriDurumunuAyarla(1,false);
        }
        btnFavori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((GosterActivity)getActivity()).setFavoriDurumu() ==1){
                    favoriDurumunuAyarla(1,true);
                }else{
                    favoriDurumunuAyarla(0,true);
                }
            }
        });

        //Ezberlenen Buton
        btnEzberlenen= (ImageButton)view.findViewById(R.id.btnEzberlenen);
        if(getArguments().getInt("EzberlenenKayit")==1){
            ezberlenmeDurumunuAyarla(1,false);
        }
        btnEzberlenen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((GosterActivity)getActivity()).setEzberlenmeDurumu() ==1){
                    ezberlenmeDurumunuAyarla(1,true);
                }else{
                    ezberlenmeDurumunuAyarla(0,true);
                }
            }
        });

        //Duzenle Buton
        btnDuzenle= (ImageButton)view.findViewById(R.id.btnDuzenle);
        btnDuzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request goes through the host activity's startActivityForResult with code 2,
                // so the result is delivered to GosterActivity rather than to this fragment;
                // IslemTuru 2 and this word's Id select the row to edit.
                Intent intent=new Intent(getActivity(), KelimeIslemActivity.class);
                intent.putExtra("IslemTuru",2);
                intent.putExtra("DuzenlenecekKelimeId",Id);
                ((GosterActivity)getActivity()).startActivityForResult(intent,2);
            }
        });
        return view;
    }


    private void getExtra(){
        // Id defaults to 0 when missing, while the three strings have no default and read as null
        // if their key is absent.
        Id=getArguments().getInt("Id",0);
        En=getArguments().getString("En");
        TrOkunus=getArguments().getString("TrOkunus");
        Tr=getArguments().getString("Tr");
    }

    public void dinle(){
        try {
            if(biSesVar) {
                // QUEUE_FLUSH drops whatever is still being spoken, so repeated taps restart the
                // word instead of queueing copies.
                t1.speak(En, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {  }
    }

    /**
     * DurumId 1 shows the active icon and any other value shows the passive one; with
     * DegisiklikYap true the same value is written, e.g. DurumId 1 and Id 42 give UPDATE kelime
     * SET EzberlenenKayit='1' WHERE Id='42'. The two methods below follow the same rule for their
     * own column.
     */
    public void ezberlenmeDurumunuAyarla(int DurumId, boolean DegisiklikYap){
        //Görsel Güncelleme
        if(DurumId ==1){
            btnEzberlenen.setImageResource(R.drawable.ezberlenilen_aktif);
        }else{
            btnEzberlenen.setImageResource(R.drawable.ezberlenilen_pasif);
        }

        //Kaydı Güncelle
        if(DegisiklikYap) {
            new DB(getActivity()).komutCalistir("UPDATE kelime SET EzberlenenKayit='" + DurumId + "' WHERE Id='" + Id + "'");
        }
    };

    public void favoriDurumunuAyarla(int DurumId, boolean DegisiklikYap){
        //Görsel Güncelleme
        if(DurumId ==1){
            btnFavori.setImageResource(R.drawable.favori_aktif);
        }else{
            btnFavori.setImageResource(R.drawable.favori_pasif);
        }

        //Kaydı Güncelle
        if(DegisiklikYap) {
            new DB(getActivity()).komutCalistir("UPDATE kelime SET FavoriKayit='" + DurumId + "' WHERE Id='" + Id + "'");
        }
    };

    public void zorlanmaDurumunuAyarla(int DurumId, boolean DegisiklikYap){
        //Görsel Güncelleme
        if(DurumId ==1){
            btnZorlanilan.setImageResource(R.drawable.zorlanilan_aktif);
        }else{
            btnZorlanilan.setImageResource(R.drawable.zorlanilan_pasif);
        }

        //Kaydı Güncelle
        if(DegisiklikYap) {
            new DB(getActivity()).komutCalistir("UPDATE kelime SET ZorlanilanKayit='" + DurumId + "' WHERE Id='" + Id + "'");
        }
    };

    @Override
    public void onDestroy() {
        // t1 is null if no view was ever created; stop ends any speech in progress before shutdown
        // frees the engine.
        if(t1 != null){
            t1.stop();
            t1.shutdown();
        }
        super.onDestroy();
    }
}
