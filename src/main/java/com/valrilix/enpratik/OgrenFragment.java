/*
 * One word page of the learning pager. It shows the English word and an optional reading, reveals
 * the Turkish meaning on a tap, and toggles the memorized, favorite and hard flags.
 * MyViewPagerAdapter passes in the word data as arguments. Each flag button first asks the hosting
 * OgrenActivity to flip the in-memory value, then sets its icon and updates the kelime row. A
 * TextToSpeech engine is created for each page, speaks the word when the user reveals the meaning
 * and the setting is on, and is shut down in onDestroy.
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

public class OgrenFragment extends Fragment {
    private String En, TrOkunus, Tr;
    private ImageButton btnEzberlenen,btnFavori,btnZorlanilan,btnDuzenle;
    public TextView lblAnlam;
    private int Id;
    private TextToSpeech t1;
    /**
     * Becomes true only after the speech engine reports that it started without error, so speak is
     * never tried before that.
     */
    private boolean biSesVar=false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first, because En and TrOkunus are read just below.
        getExtra();

        View rootView = inflater.inflate(R.layout.fragment_ogren, container, false);

        TextView txtKelime = (TextView) rootView.findViewById(R.id.txtKelime);
        lblAnlam = (TextView) rootView.findViewById(R.id.txtAnlam);
        txtKelime.setText(En);

        TextView txtTrOkunus = (TextView) rootView.findViewById(R.id.txtTrOkunus);
        // The reading line is shown only when there is reading text. Otherwise the layout's own
        // visibility stays.
        if(!TrOkunus.equals("")) {
            txtTrOkunus.setText("" + TrOkunus);
            txtTrOkunus.setVisibility(View.VISIBLE);
        }

        // Initialization is asynchronous. If the engine is available, the language falls back from
        // US to UK to generic English; an isLanguageAvailable result of 0 or more means that
        // language is usable. If none is available, the language is left unchanged.
        t1=new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    biSesVar=true;
                    if(t1.isLanguageAvailable(Locale.US) >= 0){
                        t1.setLanguage(Locale.US);
                    }
                    else if(t1.isLanguageAvailable(Locale.UK) >= 0){
                        t1.setLanguage(Locale.UK);
                    }
                    else if(t1.isLanguageAvailable(Locale.ENGLISH) >= 0){
                        t1.setLanguage(Locale.ENGLISH);
                    }
                    t1.setPitch(1.1f);
                    t1.setSpeechRate(0.8f);
                }
            }
        });

        LinearLayout KelimeIcerikLayout = (LinearLayout)rootView.findViewById(R.id.KelimeIcerikLayout);
        KelimeIcerikLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anlamiGoster(true);
            }
        });

        btnEzberlenen = (ImageButton) rootView.findViewById(R.id.btnEzberlenen);
        btnEzberlenen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity flips the flag and returns the new value, for example 0 to 1. The
                // icon and DB row then follow that value.
                if (((OgrenActivity) getActivity()).setEzberlenmeDurumu()==1) {
                    ezberlenmeDurumunuAyarla(1,true);
                }
                else {
                    ezberlenmeDurumunuAyarla(0,true);
                }
            }
        });
        // The initial state comes from the arguments. false sets only the icon, without writing to
        // the DB.
        if(getArguments().getInt("EzberlenenKayit")==1) {
            ezberlenmeDurumunuAyarla(1,false);
        }

        btnFavori = (ImageButton) rootView.findViewById(R.id.btnFavori);
        btnFavori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((OgrenActivity) getActivity()).setFavoriDurumu()==1) {
                    favoriDurumunuAyarla(1,true);
                }
                else {
                    favoriDurumunuAyarla(0,true);
                }
            }
        });
        if(getArguments().getInt("FavoriKayit")==1) {
            favoriDurumunuAyarla(1,false);
        }

        btnZorlanilan = (ImageButton) rootView.findViewById(R.id.btnZorlanilan);
        btnZorlanilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((OgrenActivity) getActivity()).setZorlanmaDurumu()==1) {
                    zorlanmaDurumunuAyarla(1,true);
                }
                else {
                    zorlanmaDurumunuAyarla(0,true);
                }
            }
        });
        if(getArguments().getInt("ZorlanilanKayit")==1) {
            zorlanmaDurumunuAyarla(1,false);
        }

        btnDuzenle = (ImageButton) rootView.findViewById(R.id.btnDuzenle);
        btnDuzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity with request code 2, so
                // OgrenActivity.onActivityResult rebuilds the pages when the edit screen returns.
                Intent intent = new Intent(getActivity(), KelimeIslemActivity.class);
                intent.putExtra("IslemTuru", 2);
                intent.putExtra("DuzenlenecekKelimeId", Id);
                ((OgrenActivity) getActivity()).startActivityForResult(intent, 2);
            }
        });

        return rootView;
    }

    private void getExtra() {
        Id=getArguments().getInt("Id",0);
        En=getArguments().getString("En");
        TrOkunus=getArguments().getString("TrOkunus");
        Tr=getArguments().getString("Tr");
    }

    /**
     * Called with true for the user's own taps and with false when a page is restored. Speech
     * happens only for true, and the word is marked as viewed in both cases.
     */
    public void anlamiGoster(Boolean setAnlamDurumu) {
        lblAnlam.setText(Tr);

        // Any exception from the check or from speak is ignored, so the word is still marked as
        // viewed.
        try {
            if (biSesVar && setAnlamDurumu && ((OgrenActivity) getActivity()).telaffuzSesiDurumu()) {
                t1.speak(En, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {}

        ((OgrenActivity) getActivity()).setDataAnlamGoruntulendi(true);
    }

    /**
     * Sets the icon for 1 or 0, and only when vtyaKaydet is true writes the value into the kelime
     * row with this page's Id.
     */
    public void ezberlenmeDurumunuAyarla(int ezberlenmeDurumu, boolean vtyaKaydet){
        if(ezberlenmeDurumu==1){
            btnEzberlenen.setImageResource(R.drawable.ezberlenilen_aktif);
        }
        else{
            btnEzberlenen.setImageResource(R.drawable.ezberlenilen_pasif);
        }
        if(vtyaKaydet) {
            DB db = new DB(getActivity());
            db.komutCalistir("UPDATE kelime SET EzberlenenKayit='" + ezberlenmeDurumu + "' WHERE Id='" + Id + "'");
        }
    }

    /**
     * Same as the memorized flag, for the favorite icon and the FavoriKayit column.
     */
    public void favoriDurumunuAyarla(int favoriDurumu, boolean vtyaKaydet){
        if(favoriDurumu==1){
            btnFavori.setImageResource(R.drawable.favori_aktif);
        }
        else{
            btnFavori.setImageResource(R.drawable.favori_pasif);
        }
        if(vtyaKaydet) {
            DB db = new DB(getActivity());
            db.komutCalistir("UPDATE kelime SET FavoriKayit='" + favoriDurumu + "' WHERE Id='" + Id + "'");
        }
    }

    /**
     * Same as the memorized flag, for the hard-word icon and the ZorlanilanKayit column.
     */
    public void zorlanmaDurumunuAyarla(int zorlanmaDurumu, boolean vtyaKaydet){
        if(zorlanmaDurumu==1){
            btnZorlanilan.setImageResource(R.drawable.zorlanilan_aktif);
        }
        else{
            btnZorlanilan.setImageResource(R.drawable.zorlanilan_pasif);
        }
        if(vtyaKaydet) {
            DB db = new DB(getActivity());
            db.komutCalistir("UPDATE kelime SET ZorlanilanKayit='" + zorlanmaDurumu + "' WHERE Id='" + Id + "'");
        }
    }

    // Telaffuz
    @Override
    public void onDestroy(){
        // t1 is null if onCreateView never ran. Otherwise the engine is stopped and released with
        // the page.
        if(t1 !=null){
            t1.stop();
            t1.shutdown();

        }
        super.onDestroy();
    }

}
