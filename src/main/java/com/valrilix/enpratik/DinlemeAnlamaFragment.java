/*
 * Shows one listening question as a five-choice quiz. The question text is hidden behind "?" and
 * can only be heard through text-to-speech until the right choice is found. The string fields are
 * filled from the fragment arguments, and the click handlers compare them with equals. Each tap on
 * a choice first asks the host DinlemeAnlamaActivity whether the answer is already shown, then
 * marks the choice and reports at most one correct or wrong result back to it. ayarCek redraws the
 * answered state from that same activity flag, and onDestroyView releases the speech engine made
 * in onCreateView.
 */
package com.valrilix.enpratik;

import android.graphics.Paint;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class DinlemeAnlamaFragment extends Fragment {
    /**
     * Filled by getExtra. A choice counts as correct only when its string equals DogruCevap
     * exactly, so the correct answer must be copied verbatim into one of the choices.
     */
    private String Soru = "";
    private String DogruCevap = "";
    private String SecimA = "";
    private String SecimB = "";
    private String SecimC = "";
    private String SecimD = "";
    private String SecimE = "";

    LinearLayout LayoutSecimA;
    LinearLayout LayoutSecimB;
    LinearLayout LayoutSecimC;
    LinearLayout LayoutSecimD;
    LinearLayout LayoutSecimE;

    /**
     * Number of wrong picks made in this fragment instance; it decides whether a pick is reported
     * to the activity at all.
     */
    private int secimSayisi = 0;

    private TextView lblSoru;
    private TextView lblSecenekA;
    private TextView lblSecenekB;
    private TextView lblSecenekC;
    private TextView lblSecenekD;
    private TextView lblSecenekE;

    /**
     * A correct pick gets the cevap_dogru image set here, while a wrong pick only makes its
     * indicator visible with whatever image the layout gives it.
     */
    private ImageView gostergeA;
    private ImageView gostergeB;
    private ImageView gostergeC;
    private ImageView gostergeD;
    private ImageView gostergeE;

    private TextToSpeech tts;
    /**
     * Set only inside onInit, which runs some time after the engine is created, so taps that come
     * before that point show the toast instead of speaking.
     */
    private boolean biSesVar = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before verileriYaz and before any click, because both read the fields it fills.
        getExtra();

        View root = inflater.inflate(R.layout.fragment_dinleme_anlama, container, false);

        // Uses the application context rather than the activity, and the engine is not usable
        // until onInit reports a status.
        tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    biSesVar = true;
                    // isLanguageAvailable returns zero or more for a supported language and
                    // negative otherwise, so the order of preference is US, then UK, then generic
                    // English. If none is available, the engine keeps its default language.
                    if(tts.isLanguageAvailable(Locale.US)>=0){
                        tts.setLanguage(Locale.US);
                    }else if(tts.isLanguageAvailable(Locale.UK)>=0){
                        tts.setLanguage(Locale.UK);
                    }else if(tts.isLanguageAvailable(Locale.ENGLISH)>=0){
                        tts.setLanguage(Locale.ENGLISH);
                    }
                    // A rate of 1.0 is normal speed, so 1.1 raises the pitch slightly and 0.8
                    // slows the speech for a listening exercise.
                    tts.setPitch((float) 1.1);
                    tts.setSpeechRate((float) 0.8);
                }
            }
        });


        LayoutSecimA = (LinearLayout)root.findViewById(R.id.SecimA);
        LayoutSecimB = (LinearLayout)root.findViewById(R.id.SecimB);
        LayoutSecimC = (LinearLayout)root.findViewById(R.id.SecimC);
        LayoutSecimD = (LinearLayout)root.findViewById(R.id.SecimD);
        LayoutSecimE = (LinearLayout)root.findViewById(R.id.SecimE);

        lblSoru = (TextView)root.findViewById(R.id.lblSoru);
        lblSecenekA = (TextView)root.findViewById(R.id.lblCevapA);
        lblSecenekB = (TextView)root.findViewById(R.id.lblCevapB);
        lblSecenekC = (TextView)root.findViewById(R.id.lblCevapC);
        lblSecenekD = (TextView)root.findViewById(R.id.lblCevapD);
        lblSecenekE = (TextView)root.findViewById(R.id.lblCevapE);
        gostergeA = (ImageView) root.findViewById(R.id.imgGostergeA);
        gostergeB = (ImageView) root.findViewById(R.id.imgGostergeB);
        gostergeC = (ImageView) root.findViewById(R.id.imgGostergeC);
        gostergeD = (ImageView) root.findViewById(R.id.imgGostergeD);
        gostergeE = (ImageView) root.findViewById(R.id.imgGostergeE);

        // Runs after every label has been looked up, since it writes into them.
        verileriYaz();

        // Tapping the question label and tapping the speaker button both do the same thing.
        lblSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telaffuzEt();
            }
        });

        ImageButton btnTelaffuz = (ImageButton)root.findViewById(R.id.btnSeslendir);
        btnTelaffuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telaffuzEt();
            }
        });

        LayoutSecimA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the activity says the answer is shown, further taps on any choice are
                // ignored, and nothing more is counted.
                if (((DinlemeAnlamaActivity)getActivity()).cevapGosterildiMi()) {
                    return;
                }
                // Correct pick: mark it, tell the activity the answer is shown, strike every other
                // choice and reveal the question text.
                if (SecimA.equals(DogruCevap)) {
                    gostergeA.setImageResource(R.drawable.cevap_dogru);
                    gostergeA.setVisibility(View.VISIBLE);
                    ((DinlemeAnlamaActivity)getActivity()).cevapGosterildi();
                    yanlislariCiz();  //yanlış şıkların üstünü çiz
                    // Counted as correct only when no wrong pick came first. For example, wrong B
                    // then correct A gives secimSayisi 1, so only the earlier false is reported.
                    if (secimSayisi == 0)
                        dogruYanlisArttir(true);

                } else {
                    gostergeA.setVisibility(View.VISIBLE);
                    // The same wrong choice can be tapped again: secimSayisi grows each time, but
                    // the strike flag is simply set again.
                    secimSayisi++;
                    lblSecenekA.setPaintFlags(lblSecenekA.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Only the first wrong pick reports false. With picks B, C, then A, the
                    // activity gets false once and nothing for the later taps, so each question
                    // reports at most one result.
                    if (secimSayisi == 1)
                        dogruYanlisArttir(false);
                }

            }
        });

        // Same rules as choice A, applied to choice B.
        LayoutSecimB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((DinlemeAnlamaActivity)getActivity()).cevapGosterildiMi()) {
                    return;
                }
                if (SecimB.equals(DogruCevap)) {
                    gostergeB.setImageResource(R.drawable.cevap_dogru);
                    gostergeB.setVisibility(View.VISIBLE);
                    ((DinlemeAnlamaActivity)getActivity()).cevapGosterildi();
                    yanlislariCiz();  //yanlış şıkların üstünü çiz
                    if (secimSayisi == 0)
                        dogruYanlisArttir(true);

                } else {
                    gostergeB.setVisibility(View.VISIBLE);
                    secimSayisi++;
                    lblSecenekB.setPaintFlags(lblSecenekB.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (secimSayisi == 1)
                        dogruYanlisArttir(false);
                }

            }
        });

        // Same rules as choice A, applied to choice C.
        LayoutSecimC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((DinlemeAnlamaActivity)getActivity()).cevapGosterildiMi()) {
                    return;
                }
                if (SecimC.equals(DogruCevap)) {
                    gostergeC.setImageResource(R.drawable.cevap_dogru);
                    gostergeC.setVisibility(View.VISIBLE);
                    ((DinlemeAnlamaActivity)getActivity()).cevapGosterildi();
                    yanlislariCiz();  //yanlış şıkların üstünü çiz
                    if (secimSayisi == 0)
                        dogruYanlisArttir(true);

                } else {
                    gostergeC.setVisibility(View.VISIBLE);
                    secimSayisi++;
                    lblSecenekC.setPaintFlags(lblSecenekC.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (secimSayisi == 1)
                        dogruYanlisArttir(false);
                }

            }
        });
        // Same rules as choice A, applied to choice D.
        LayoutSecimD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((DinlemeAnlamaActivity)getActivity()).cevapGosterildiMi()) {
                    return;
                }
                if (SecimD.equals(DogruCevap)) {
                    gostergeD.setImageResource(R.drawable.cevap_dogru);
                    gostergeD.setVisibility(View.VISIBLE);
                    ((DinlemeAnlamaActivity)getActivity()).cevapGosterildi();
                    yanlislariCiz();  //yanlış şıkların üstünü çiz
                    if (secimSayisi == 0)
                        dogruYanlisArttir(true);

                } else {
                    gostergeD.setVisibility(View.VISIBLE);
                    secimSayisi++;
                    lblSecenekD.setPaintFlags(lblSecenekD.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (secimSayisi == 1)
                        dogruYanlisArttir(false);
                }

            }
        });

        // Same rules as choice A, applied to choice E.
        LayoutSecimE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((DinlemeAnlamaActivity)getActivity()).cevapGosterildiMi()) {
                    return;
                }
                if (SecimE.equals(DogruCevap)) {
                    gostergeE.setImageResource(R.drawable.cevap_dogru);
                    gostergeE.setVisibility(View.VISIBLE);
                    ((DinlemeAnlamaActivity)getActivity()).cevapGosterildi();
                    yanlislariCiz();  //yanlış şıkların üstünü çiz
                    if (secimSayisi == 0)
                        dogruYanlisArttir(true);

                } else {
                    gostergeE.setVisibility(View.VISIBLE);
                    secimSayisi++;
                    lblSecenekE.setPaintFlags(lblSecenekE.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (secimSayisi == 1)
                        dogruYanlisArttir(false);
                }

            }
        });

        return root;
    }

    /**
     * Needs arguments holding every key. A missing key leaves its field null, and the equals calls
     * in the handlers would then throw.
     */
    public void getExtra(){
        Soru = getArguments().getString("Soru");
        DogruCevap = getArguments().getString("DogruCevap");
        SecimA = getArguments().getString("SecimA");
        SecimB = getArguments().getString("SecimB");
        SecimC = getArguments().getString("SecimC");
        SecimD = getArguments().getString("SecimD");
        SecimE = getArguments().getString("SecimE");
    }

    private void verileriYaz(){
        // The question is held back as "?" so the learner answers by ear; yanlislariCiz and
        // ayarCek later put the real text in.
        lblSoru.setText("?");
        lblSecenekA.setText(SecimA);
        lblSecenekB.setText(SecimB);
        lblSecenekC.setText(SecimC);
        lblSecenekD.setText(SecimD);
        lblSecenekE.setText(SecimE);
    }

    /**
     * Strikes every choice whose text differs from DogruCevap. OR-ing the flag keeps any paint
     * flags the label already has. If two choices equal the answer, neither of them is struck.
     */
    private void yanlislariCiz(){
        if (!SecimA.equals(DogruCevap))
            lblSecenekA.setPaintFlags(lblSecenekA.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (!SecimB.equals(DogruCevap))
            lblSecenekB.setPaintFlags(lblSecenekB.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (!SecimC.equals(DogruCevap))
            lblSecenekC.setPaintFlags(lblSecenekC.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (!SecimD.equals(DogruCevap))
            lblSecenekD.setPaintFlags(lblSecenekD.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (!SecimE.equals(DogruCevap))
            lblSecenekE.setPaintFlags(lblSecenekE.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        lblSoru.setText(Soru);
    }

    /**
     * Always speaks the hidden Soru text, whether or not it has been revealed yet.
     */
    private void telaffuzEt(){
        try {
            if (biSesVar){
                // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the
                // sentence instead of queueing copies.
                tts.speak(Soru, TextToSpeech.QUEUE_FLUSH, null);
            }
            else {
                Toast.makeText(getActivity(), "Cihazınız telaffuz özelliğini desteklemiyor!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            return;
        }
    }
    /**
     * Forwards the result to the host activity; the cast requires this fragment to live in
     * DinlemeAnlamaActivity.
     */
    private void dogruYanlisArttir(Boolean dogru){
        ((DinlemeAnlamaActivity)getActivity()).dogruYanlisArttir(dogru);
    }

    /**
     * Rebuilds the answered look from the activity flag alone: it strikes the wrong choices, marks
     * the correct one and reveals the question. The else-if chain marks only the first choice
     * equal to DogruCevap, and indicators of earlier wrong picks are not restored.
     */
    public void ayarCek(){
        if (((DinlemeAnlamaActivity)getActivity()).cevapGosterildiMi()) {
            //Bu durumda doğru şık işaretlenmiş demektir ayrıca yanlış şıkların çizilmesi gerekir
            yanlislariCiz();

            //Bu kısımda seçilen şık için resim göstergesi açılıyor
            if (SecimA.equals(DogruCevap)) {
                gostergeA.setImageResource(R.drawable.cevap_dogru);
                gostergeA.setVisibility(View.VISIBLE);
            } else if (SecimB.equals(DogruCevap)) {
                gostergeB.setImageResource(R.drawable.cevap_dogru);
                gostergeB.setVisibility(View.VISIBLE);
            } else if (SecimC.equals(DogruCevap)) {
                gostergeC.setImageResource(R.drawable.cevap_dogru);
                gostergeC.setVisibility(View.VISIBLE);
            } else if (SecimD.equals(DogruCevap)) {
                gostergeD.setImageResource(R.drawable.cevap_dogru);
                gostergeD.setVisibility(View.VISIBLE);
            } else if (SecimE.equals(DogruCevap)) {
                gostergeE.setImageResource(R.drawable.cevap_dogru);
                gostergeE.setVisibility(View.VISIBLE);
            }

            lblSoru.setText(Soru);
        }
    }

    /**
     * The engine is made in onCreateView, so it is released with the view.
     */
    @Override
    public void onDestroyView() {
        // After shutdown the engine cannot speak again; the next onCreateView creates a fresh one
        // and resets biSesVar only when its onInit succeeds.
        tts.shutdown();
        super.onDestroyView();
    }
}
