package com.valrilix.enpratik;

import android.graphics.Paint;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows one multiple-choice question with five options, A to E. The host must be a
 * CoktanSecmeliActivity, because every click handler and ayarCek cast getActivity() to that class.
 * The activity holds whether the answer has been revealed, and it keeps the score.
 */
public class CoktanSecmeliFragment extends Fragment  {
    LinearLayout LayoutSecimA,LayoutSecimB,LayoutSecimC,LayoutSecimD,LayoutSecimE;
    private TextView lblSoru,lblSecenekA,lblSecenekB,lblSecenekC,lblSecenekD,lblSecenekE;
    private ImageView gostergeA,gostergeB,gostergeC,gostergeD,gostergeE;
    private TextToSpeech t1;
    private String Soru="";
    private String DogruCevap="";
    private String SecimA="";
    private String SecimB="";
    private String SecimC="";
    private String SecimD="";
    private String SecimE="";
    /**
     * Counts the wrong picks on this question in this fragment instance. A correct pick is scored
     * only while this is 0, and a wrong pick is scored only when it reaches 1. Example: wrong,
     * wrong, then right records one wrong and no correct.
     */
    private int secimSayisi=0;
    /**
     * Set to true only inside the TTS init callback, which may arrive after onCreateView returns.
     * Until then telaffuzEt does nothing.
     */
    private boolean biSesVar=false;

    public CoktanSecmeliFragment() {
    }


    /**
     * getExtra runs before inflation and before any handler is attached. This way the option
     * strings are set before any handler compares them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Extra'yı al.
        getExtra();
        // fragment_coktan_secmeli.xml dosyasını genişlet.
        View rootView = inflater.inflate(R.layout.fragment_coktan_secmeli, container, false);

        //TTS bileşeni belirle.
        t1=new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // isLanguageAvailable returns a non-negative code when the language is supported.
                // The chain tries US first, then UK, then generic English. If none is available,
                // the engine keeps its own default language.
                if(status != TextToSpeech.ERROR) {
                    biSesVar=true;
                    if(t1.isLanguageAvailable(Locale.US)>=0){
                        t1.setLanguage(Locale.US);
                    }
                    else if (t1.isLanguageAvailable(Locale.UK)>=0){
                        t1.setLanguage(Locale.UK);
                    }
                    else if (t1.isLanguageAvailable(Locale.ENGLISH)>=0){
                        t1.setLanguage(Locale.ENGLISH);
                    }
                    // Pitch is slightly higher and speed slower than the normal value of 1.0 for
                    // each.
                    t1.setPitch(1.1f);
                    t1.setSpeechRate(0.8f);
                }
            }
        });



        // View'lere ata.
        LayoutSecimA = (LinearLayout) rootView.findViewById(R.id.SecimA);
        LayoutSecimB = (LinearLayout) rootView.findViewById(R.id.SecimB);
        LayoutSecimC = (LinearLayout) rootView.findViewById(R.id.SecimC);
        LayoutSecimD = (LinearLayout) rootView.findViewById(R.id.SecimD);
        LayoutSecimE = (LinearLayout) rootView.findViewById(R.id.SecimE);
        lblSoru = (TextView) rootView.findViewById(R.id.lblSoru);
        lblSecenekA = (TextView) rootView.findViewById(R.id.lblCevapA);
        lblSecenekB = (TextView) rootView.findViewById(R.id.lblCevapB);
        lblSecenekC = (TextView) rootView.findViewById(R.id.lblCevapC);
        lblSecenekD = (TextView) rootView.findViewById(R.id.lblCevapD);
        lblSecenekE = (TextView) rootView.findViewById(R.id.lblCevapE);
        gostergeA = (ImageView) rootView.findViewById(R.id.imgGostergeA);
        gostergeB = (ImageView) rootView.findViewById(R.id.imgGostergeB);
        gostergeC = (ImageView) rootView.findViewById(R.id.imgGostergeC);
        gostergeD = (ImageView) rootView.findViewById(R.id.imgGostergeD);
        gostergeE = (ImageView) rootView.findViewById(R.id.imgGostergeE);


        //Verileri yaz.
        verileriYaz();

        //Anonim Yöntemlerle Tüm Tıklama metotlarını ayarla.
        //******************************************************
        lblSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telaffuzEt();
            }
        });

        // The handlers for A to E are identical except for the option they touch. A change to one
        // must be copied to the other four.
        LayoutSecimA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Eğer daha önce cevap gösterildiyse hiçbirşey yapma.
                if(((CoktanSecmeliActivity) getActivity()).cevapGosterildiMi()) return;


                // The match is an exact, case-sensitive String comparison, and a null option
                // throws here. If several options equal the answer text, any of them is accepted.
                // On a wrong pick the indicator is only made visible and no image is set, so it
                // shows whatever drawable the layout gives it.
                if(SecimA.equals(DogruCevap)){
                    //A Doğru cevap.
                    //Eğer Doğru Cevapsa yeşil tik çıkart.
                    gostergeA.setImageResource(R.drawable.cevap_dogru);
                    // The answer is marked as revealed before scoring. From then on the guard
                    // above blocks every later click on this question, including a second tap on
                    // the right option.
                    gostergeA.setVisibility(View.VISIBLE);

                    //Cevap gösterildiyse Aktiviteye haber ver.
                    ((CoktanSecmeliActivity) getActivity()).cevapGosterildi();
                    //Diğer yanlış şıkları çizdir.
                    yanlislariCiz();

                    //Butona daha önce basılmadıysa ve gösterildiyse skoru arttır.
                    if(secimSayisi==0)
                        dogruYanlisArttir(true);

                }else{
                    //A Yanlış cevap.
                    //Eğer Yanlış Cevapsa kırmızı x çıkart.
                    gostergeA.setVisibility(View.VISIBLE);
                    //Seçim sayısını arttır.
                    secimSayisi++;
                    //Tıklanan butona yanlışlık çiz.
                    lblSecenekA.setPaintFlags(lblSecenekA.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    //Eğer cevabın üzerindeki ilk tıklamansa yanlışlar sayacını arttır.
                    if (secimSayisi==1) dogruYanlisArttir(false);

                }
            }
        });

        LayoutSecimB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Eğer daha önce cevap gösterildiyse hiçbirşey yapma.
                if(((CoktanSecmeliActivity) getActivity()).cevapGosterildiMi()) return;


                if(SecimB.equals(DogruCevap)){
                    //B Doğru cevap.
                    //Eğer Doğru Cevapsa yeşil tik çıkart.
                    gostergeB.setImageResource(R.drawable.cevap_dogru);
                    gostergeB.setVisibility(View.VISIBLE);

                    //Cevap gösterildiyse Aktiviteye haber ver.
                    ((CoktanSecmeliActivity) getActivity()).cevapGosterildi();
                    //Diğer yanlış şıkları çizdir.
                    yanlislariCiz();

                    //Butona daha önce basılmadıysa ve gösterildiyse skoru arttır.
                    if(secimSayisi==0)
                        dogruYanlisArttir(true);

                }else{
                    //B Yanlış cevap.
                    //Eğer Yanlış Cevapsa kırmızı x çıkart.
                    gostergeB.setVisibility(View.VISIBLE);
                    //Seçim sayısını arttır.
                    secimSayisi++;
                    //Tıklanan butona yanlışlık çiz.
                    lblSecenekB.setPaintFlags(lblSecenekB.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    //Eğer cevabın üzerindeki ilk tıklamansa yanlışlar sayacını arttır.
                    if (secimSayisi==1) dogruYanlisArttir(false);
                }
            }
        });

        LayoutSecimC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Eğer daha önce cevap gösterildiyse hiçbirşey yapma.
                if(((CoktanSecmeliActivity) getActivity()).cevapGosterildiMi()) return;


                if(SecimC.equals(DogruCevap)){
                    //C Doğru cevap.
                    //Eğer Doğru Cevapsa yeşil tik çıkart.
                    gostergeC.setImageResource(R.drawable.cevap_dogru);
                    gostergeC.setVisibility(View.VISIBLE);

                    //Cevap gösterildiyse Aktiviteye haber ver.
                    ((CoktanSecmeliActivity) getActivity()).cevapGosterildi();
                    //Diğer yanlış şıkları çizdir.
                    yanlislariCiz();

                    //Butona daha önce basılmadıysa ve gösterildiyse skoru arttır.
                    if(secimSayisi==0)
                        dogruYanlisArttir(true);
                }else{
                    //C Yanlış cevap.
                    //Eğer Yanlış Cevapsa kırmızı x çıkart.
                    gostergeC.setVisibility(View.VISIBLE);
                    //Seçim sayısını arttır.
                    secimSayisi++;
                    //Tıklanan butona yanlışlık çiz.
                    lblSecenekC.setPaintFlags(lblSecenekC.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    //Eğer cevabın üzerindeki ilk tıklamansa yanlışlar sayacını arttır.
                    if (secimSayisi==1) dogruYanlisArttir(false);
                }
            }
        });

        LayoutSecimD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Eğer daha önce cevap gösterildiyse hiçbirşey yapma.
                if(((CoktanSecmeliActivity) getActivity()).cevapGosterildiMi()) return;


                if(SecimD.equals(DogruCevap)){
                    //D Doğru cevap.
                    //Eğer Doğru Cevapsa yeşil tik çıkart.
                    gostergeD.setImageResource(R.drawable.cevap_dogru);
                    gostergeD.setVisibility(View.VISIBLE);

                    //Cevap gösterildiyse Aktiviteye haber ver.
                    ((CoktanSecmeliActivity) getActivity()).cevapGosterildi();
                    //Diğer yanlış şıkları çizdir.
                    yanlislariCiz();

                    //Butona daha önce basılmadıysa ve gösterildiyse skoru arttır.
                    if(secimSayisi==0)
                        dogruYanlisArttir(true);
                }else{
                    //D Yanlış cevap.
                    //Eğer Yanlış Cevapsa kırmızı x çıkart.
                    gostergeD.setVisibility(View.VISIBLE);
                    //Seçim sayısını arttır.
                    secimSayisi++;
                    //Tıklanan butona yanlışlık çiz.
                    lblSecenekD.setPaintFlags(lblSecenekD.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    //Eğer cevabın üzerindeki ilk tıklamansa yanlışlar sayacını arttır.
                    if (secimSayisi==1) dogruYanlisArttir(false);
                }
            }
        });

        LayoutSecimE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Eğer daha önce cevap gösterildiyse hiçbirşey yapma.
                if(((CoktanSecmeliActivity) getActivity()).cevapGosterildiMi()) return;


                if(SecimE.equals(DogruCevap)){
                    //E Doğru cevap.
                    //Eğer Doğru Cevapsa yeşil tik çıkart.
                    gostergeE.setImageResource(R.drawable.cevap_dogru);
                    gostergeE.setVisibility(View.VISIBLE);

                    //Cevap gösterildiyse Aktiviteye haber ver.
                    ((CoktanSecmeliActivity) getActivity()).cevapGosterildi();
                    //Diğer yanlış şıkları çizdir.
                    yanlislariCiz();

                    //Butona daha önce basılmadıysa ve gösterildiyse skoru arttır.
                    if(secimSayisi==0)
                        dogruYanlisArttir(true);
                }else{
                    //E Yanlış cevap.
                    //Eğer Yanlış Cevapsa kırmızı x çıkart.
                    gostergeE.setVisibility(View.VISIBLE);
                    //Seçim sayısını arttır.
                    secimSayisi++;
                    //Tıklanan butona yanlışlık çiz.
                    lblSecenekE.setPaintFlags(lblSecenekE.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    //Eğer cevabın üzerindeki ilk tıklamansa yanlışlar sayacını arttır.
                    if (secimSayisi==1) dogruYanlisArttir(false);
                }
            }
        });


        return rootView;
    }


    /**
     * Reads the question from the fragment arguments under the keys "Soru", "DogruCevap" and
     * "SecimA" to "SecimE". The arguments must be set before the view is created. A missing key
     * gives null. A null option makes the handlers' equals checks throw, while a null answer
     * leaves every option counted as wrong.
     */
    public void getExtra(){
        //Extra'dan al.
        Soru=getArguments().getString("Soru");
        DogruCevap=getArguments().getString("DogruCevap");
        SecimA=getArguments().getString("SecimA");
        SecimB=getArguments().getString("SecimB");
        SecimC=getArguments().getString("SecimC");
        SecimD=getArguments().getString("SecimD");
        SecimE=getArguments().getString("SecimE");
    }

    private void verileriYaz(){
        // The question is shown with " ?" appended, but telaffuzEt speaks Soru without it.
        lblSoru.setText(Soru+" ?");
        lblSecenekA.setText(SecimA);
        lblSecenekB.setText(SecimB);
        lblSecenekC.setText(SecimC);
        lblSecenekD.setText(SecimD);
        lblSecenekE.setText(SecimE);
    }

    /**
     * Strikes through every option whose text differs from DogruCevap. OR-ing the flag keeps the
     * other paint flags and makes repeat calls harmless. So it can run after wrong picks have
     * already struck their own option.
     */
    private void yanlislariCiz(){
        if(!SecimA.equals(DogruCevap))
            lblSecenekA.setPaintFlags(lblSecenekA.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if(!SecimB.equals(DogruCevap))
            lblSecenekB.setPaintFlags(lblSecenekB.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if(!SecimC.equals(DogruCevap))
            lblSecenekC.setPaintFlags(lblSecenekC.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if(!SecimD.equals(DogruCevap))
            lblSecenekD.setPaintFlags(lblSecenekD.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if(!SecimE.equals(DogruCevap))
            lblSecenekE.setPaintFlags(lblSecenekE.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Speaks the question only when TTS has initialised and the activity reports that sound is on
     * and the question is in English. QUEUE_FLUSH drops any speech still playing, so repeated taps
     * restart the speech instead of queuing it. Exceptions are swallowed so that a speech failure
     * never stops the screen.
     */
    private void telaffuzEt(){
        try {
            if(biSesVar){
                if(((CoktanSecmeliActivity) getActivity()).telaffuzSesiDurumu() && ((CoktanSecmeliActivity) getActivity()).soruDiliIngilizceMi())
                    t1.speak(Soru, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e){
            //dil bulunamaz
        }
    }

    /**
     * Forwards the result to the activity's counter: true for correct, false for wrong.
     */
    private void dogruYanlisArttir(Boolean dogrumu){
        ((CoktanSecmeliActivity) getActivity()).dogruYanlisArttir(dogrumu);
    }

    /**
     * Redraws the revealed state from the activity's flag. It uses the views bound in
     * onCreateView, so call it only after the view exists. Only the first option in A to E order
     * that matches DogruCevap gets the tick.
     */
    public void ayarCek(){
        //İlgili ayarları çeker.
        //Eğer Seçenekler gösterilmişse cevabın doğru işaretle.
        if(((CoktanSecmeliActivity) getActivity()).cevapGosterildiMi()){

            //Cevapları çizdir.
            yanlislariCiz();

            //Doğru cevap hangisine denk geliyor.
            if (SecimA.equals(DogruCevap)){
                gostergeA.setImageResource(R.drawable.cevap_dogru);
                gostergeA.setVisibility(View.VISIBLE);
            }else if (SecimB.equals(DogruCevap)){
                gostergeB.setImageResource(R.drawable.cevap_dogru);
                gostergeB.setVisibility(View.VISIBLE);
            }else if (SecimC.equals(DogruCevap)){
                gostergeC.setImageResource(R.drawable.cevap_dogru);
                gostergeC.setVisibility(View.VISIBLE);
            }else if (SecimD.equals(DogruCevap)){
                gostergeD.setImageResource(R.drawable.cevap_dogru);
                gostergeD.setVisibility(View.VISIBLE);
            }else if (SecimE.equals(DogruCevap)){
                gostergeE.setImageResource(R.drawable.cevap_dogru);
                gostergeE.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The engine is made in onCreateView, so it is released with the view.
     */
    @Override
    public void onDestroyView() {
        t1.shutdown();
        super.onDestroyView();
    }
}
