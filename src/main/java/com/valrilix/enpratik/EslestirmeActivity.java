/*
 * Runs a word-matching quiz: words of the chosen category are loaded from the database, and each
 * English word is shown in a row beside a Turkish meaning drawn at random from the same set. The
 * user taps one cell and then a cell on the other side. SecilenKelimeIndex (-1 when unset) and
 * SecilenCevap (empty when unset) hold the single open selection that both kinds of click listener
 * share. A correct pair hides both cells, is scored as right or wrong by the number of failed
 * taps, triggers the end-of-round check and collapses rows that are fully hidden. onCreate calls
 * getExtra first because the toolbar and the query both read the category fields.
 */
package com.valrilix.enpratik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

public class EslestirmeActivity extends AppCompatActivity {
    /**
     * KategoriAdi selects the WHERE clause in kayitlariYukle, and KategoriBasligi is only shown as
     * the toolbar subtitle.
     */
    private String KategoriAdi = "", KategoriBasligi = "";
    private Ayar Ayarlar;
    private Toolbar toolbar;
    private AdView adView;

    private ArrayList<Kelime> Kelimeler;
    /**
     * Pairs matched with no failed tap are counted as right, and the rest as wrong. When the two
     * counts add up to Kelimeler.size(), the round is over.
     */
    private int DogruCevaplananToplam = 0, YanlisCevaplananToplam = 0;
    /**
     * Position in Kelimeler of the selected English cell, or -1 while no English cell is selected.
     */
    private int SecilenKelimeIndex = -1;
    /**
     * Text of the selected Turkish cell, or "" while none is selected. A match compares this text
     * with Kelime.getTr() by string equality.
     */
    private String SecilenCevap = "";

    private LinearLayout rootLayout;

    /**
     * Failed taps made since the current selection was opened. If it is above zero when the pair
     * is finally matched, that pair counts as wrong.
     */
    private int HataliSecimToplam = 0;

    /**
     * The views of the open selections are kept so that, on a match, the cell selected earlier can
     * be hidden along with the cell just tapped.
     */
    private TextView lblSecilenCevap;
    private TextView lblSecilenKelime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eslestirme);

        // Ayarlar must be loaded before kayitlariYukle, which reads EslestirmeSoruSayisi from it.
        Ayarlar = Ayar.ayarVer(this);

        getExtra();
        setupToolBar();
        kayitlariYukle();

        reklamYukle();
    }

    public void getExtra() {
        // getStringExtra gives null for a missing extra, and setupToolBar and kayitlariYukle call
        // methods on these values.
        KategoriAdi = getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi = getIntent().getStringExtra("KategoriBasligi");
    }

    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("Kelime Eşleştirme");
        // Line breaks in the title are replaced with spaces so the subtitle stays on one line.
        toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")");
        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.eslestirme_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the back item is handled. It closes the activity and consumes the click,
                // and any other item returns false.
                switch (item.getItemId()) {
                    case R.id.KelimeEslestirmeMenuItemGeri:
                        finish();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Resets the score, loads a randomly ordered set of words and adds one row per word to
     * rootLayout. The "new test" button calls it again after a round ends.
     */
    private void kayitlariYukle() {
        DB db = new DB(this);
        DogruCevaplananToplam = 0;
        YanlisCevaplananToplam = 0;

        // Example: "Orta" produces " WHERE SeviyeOrta='1' order by random()". An unrecognised
        // category leaves the suffix empty, so no filter and no ordering are added.
        String sorgu = "";
        if (KategoriAdi.equals("Temel"))
            sorgu = " WHERE SeviyeTemel='1' order by random()";
        else if (KategoriAdi.equals("Orta"))
            sorgu = " WHERE SeviyeOrta='1' order by random()";
        else if (KategoriAdi.equals("Ileri"))
            sorgu = " WHERE SeviyeIleri='1' order by random()";
        else if (KategoriAdi.equals("Cok Kullanilan"))
            sorgu = " WHERE SeviyeCokKullanilan='1' order by random()";
        else if (KategoriAdi.equals("YDS"))
            sorgu = " WHERE SeviyeYds='1' order by random()";
        else if (KategoriAdi.equals("ToeflIbt"))
            sorgu = " WHERE SeviyeToeflIbt='1' order by random()";
        else if (KategoriAdi.equals("GRE"))
            sorgu = " WHERE SeviyeGre='1' order by random()";
        else if (KategoriAdi.equals("Rastgele"))
            sorgu = " order by random()";
        else if (KategoriAdi.equals("Ezberlediklerim"))
            sorgu = " WHERE EzberlenenKayit='1' order by random()";
        else if (KategoriAdi.equals("Zorlandiklarim"))
            sorgu = " WHERE ZorlanilanKayit='1' order by random()";
        else if (KategoriAdi.equals("Favorilerim"))
            sorgu = " WHERE FavoriKayit='1' order by random()";

        // With EslestirmeSoruSayisi = 10, the suffix ends in " LIMIT 10", and because of the
        // random ordering each round gets a different subset. A value of 0 or below loads every
        // matching word.
        if (Ayarlar.EslestirmeSoruSayisi > 0)
            Kelimeler = db.getData(sorgu + " LIMIT " + Ayarlar.EslestirmeSoruSayisi);
        else
            Kelimeler = db.getData(sorgu);


        // With no rows, finish() is requested and the toast is shown. The loops below then run
        // zero times.
        if (Kelimeler.size() < 1) {
            finish();
            Toast.makeText(this, "Seçilen kategoride kayıt bulunamadı!", Toast.LENGTH_LONG).show();
        }

        // Pool of Turkish meanings. Each row takes one random item and removes it, so every
        // meaning appears exactly once in shuffled order.
        ArrayList trListesi = new ArrayList();
        for (int i = 0; i < Kelimeler.size(); i++) {
            trListesi.add(Kelimeler.get(i).getTr());
        }

        rootLayout = (LinearLayout) findViewById(R.id.RootLayout);

        for (int i = 0; i < Kelimeler.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView textViewEN = new TextView(this);
            textViewEN.setText(Kelimeler.get(i).getEn());

            // A zero width with weight 1 splits the row evenly between the English and Turkish
            // cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params.setMargins(15, 5, 5, 5);
            textViewEN.setLayoutParams(params);
            textViewEN.setBackgroundDrawable(getResources().getDrawable(R.drawable.eslestirme_secenek_pasif));
            // The density factor converts dp to pixels. For example, at density 2.0, 15dp becomes
            // 30 px.
            final float scale = getResources().getDisplayMetrics().density;
            int padding_15dp = (int) (15 * scale);
            textViewEN.setPadding(padding_15dp,padding_15dp,padding_15dp,padding_15dp);
            textViewEN.setPadding(10,10,10,10);
            textViewEN.setGravity(Gravity.CENTER);
            textViewEN.setTextSize(17);

            TextView textViewTR = new TextView(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params2.setMargins(5, 5, 15, 5);
            textViewTR.setLayoutParams(params2);
            textViewTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.eslestirme_secenek_pasif));
            int padding2_15dp = (int) (15 * getResources().getDisplayMetrics().density);
            textViewTR.setPadding(padding2_15dp,padding2_15dp,padding2_15dp,padding2_15dp);
            textViewTR.setGravity(Gravity.CENTER);
            textViewTR.setTextSize(17);

            // The pool shrinks by one each row, so for 3 words the bounds are 3, 2 and 1. The
            // bound stays positive because the pool size always equals the number of rows still to
            // build.
            final int rastgeleIndex = new Random().nextInt(trListesi.size());
            final String trKelime = (String) trListesi.get(rastgeleIndex);
            trListesi.remove(rastgeleIndex);

            textViewTR.setText(trKelime);

            linearLayout.addView(textViewEN);
            linearLayout.addView(textViewTR);

            // The loop index is copied to a final local so the listener can capture it.
            final int kelimeIndex = i;
            textViewEN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An English tap opens a selection when nothing is open, and tapping the same
                    // word again closes it. When a Turkish cell is open, the tap is an answer.
                    // Tapping a different English cell while one is selected does nothing.
                    if (SecilenKelimeIndex == -1 && SecilenCevap.equals("")) {
                        textViewEN.setBackgroundDrawable(getResources().getDrawable(R.drawable.eslestirme_secenek_aktif));
                        SecilenKelimeIndex = kelimeIndex;
                        lblSecilenKelime = textViewEN;
                        HataliSecimToplam = 0;
                    } else if (SecilenKelimeIndex == kelimeIndex) {
                        textViewEN.setBackgroundDrawable(getResources().getDrawable(R.drawable.eslestirme_secenek_pasif));
                        SecilenKelimeIndex = -1;
                    } else if (SecilenKelimeIndex == -1 && !SecilenCevap.equals("")) {

                        // The row's own meaning is compared with the selected text. If two words
                        // share the same Turkish text, either row matches it.
                        if (Kelimeler.get(kelimeIndex).getTr().equals(SecilenCevap)) {
                            textViewEN.setVisibility(View.INVISIBLE);
                            lblSecilenCevap.setVisibility(View.INVISIBLE);
                            SecilenKelimeIndex = -1;
                            SecilenCevap = "";

                            // Example: two wrong English taps and then the right one leave
                            // HataliSecimToplam at 2, so YanlisCevaplananToplam is incremented.
                            // The counter is then reset for the next pair.
                            if (HataliSecimToplam == 0){DogruCevaplananToplam++; HataliSecimToplam = 0;}
                            else{YanlisCevaplananToplam++; HataliSecimToplam = 0;}

                            bakBakalimBittiMi();
                            // Any exception from collapsing rows is swallowed so that the match
                            // that has already been scored is kept.
                            try { gorunurlukAyarla(); }
                            catch (Exception e) { }
                        } else {
                            HataliSecimToplam++;
                        }
                    }
                }
            });
            textViewTR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the English listener with the sides swapped. Deselection is decided
                    // by text, so any Turkish cell with the same text closes the open selection.
                    if (SecilenKelimeIndex == -1 && SecilenCevap.equals("")) {
                        textViewTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.eslestirme_secenek_aktif));
                        SecilenCevap = textViewTR.getText().toString();
                        lblSecilenCevap = textViewTR;
                        HataliSecimToplam = 0;
                    } else if (SecilenCevap.equals(textViewTR.getText().toString())) {
                        lblSecilenCevap.setBackgroundDrawable(getResources().getDrawable(R.drawable.eslestirme_secenek_pasif));
                        SecilenCevap = "";
                    } else if (SecilenKelimeIndex != -1 && SecilenCevap.equals("")) {

                        // The meaning of the selected English row is compared with this cell's
                        // text.
                        if (Kelimeler.get(SecilenKelimeIndex).getTr().equals(textViewTR.getText().toString())) {
                            lblSecilenKelime.setVisibility(View.INVISIBLE);
                            textViewTR.setVisibility(View.INVISIBLE);
                            SecilenKelimeIndex = -1;
                            SecilenCevap = "";

                            if (HataliSecimToplam == 0){DogruCevaplananToplam++; HataliSecimToplam = 0; }
                            else{YanlisCevaplananToplam++; HataliSecimToplam = 0; }

                            bakBakalimBittiMi();
                            try { gorunurlukAyarla(); }
                            catch (Exception e) { }
                        } else {
                            HataliSecimToplam++;
                        }
                    }
                }
            });

            rootLayout.addView(linearLayout);
        }
    }

    /**
     * Runs after each match. Once every word has been scored, it fills in the totals and shows the
     * completion panel.
     */
    private void bakBakalimBittiMi() {
        if (DogruCevaplananToplam + YanlisCevaplananToplam >= Kelimeler.size()) {
            final LinearLayout llTamamlandi = (LinearLayout) findViewById(R.id.llTamamlandi);
            final TextView lblDogruSayisi = (TextView) findViewById(R.id.lblDogruSayisi);
            final TextView lblYanlisSayisi = (TextView) findViewById(R.id.lblYanlisSayisi);

            lblDogruSayisi.setText("Doğru Sayısı: " + DogruCevaplananToplam);
            lblYanlisSayisi.setText("Yanlış Sayısı: " + YanlisCevaplananToplam);
            Button btnYeniEslestirmeTesti = (Button) findViewById(R.id.btnYeniEslestirmeTesti);
            // The listener is set again at the end of each round, replacing the previous one. The
            // button hides the panel and starts a new round, which adds new rows to rootLayout.
            btnYeniEslestirmeTesti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llTamamlandi.setVisibility(View.GONE);
                    kayitlariYukle();
                }
            });
            llTamamlandi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A matched cell is only INVISIBLE and still takes up space. Once both cells of a row are
     * hidden, the row is set to GONE so the remaining rows close up.
     */
    private void gorunurlukAyarla() {
        int rowCount = rootLayout.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            // Every child of rootLayout is assumed to be a row LinearLayout.
            LinearLayout row = (LinearLayout) rootLayout.getChildAt(i);

            int rowChildCount = row.getChildCount();
            int gorunmezSayisi = 0;
            for (int j = 0; j < rowChildCount; j++) {
                if (row.getChildAt(j).getVisibility() == View.INVISIBLE) {
                    gorunmezSayisi++;
                }
            }
            if (gorunmezSayisi >= 2) {
                row.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initialises the ads SDK, requests a banner and makes it visible once an ad arrives if it was
     * GONE.
     */
    private void reklamYukle() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.getVisibility();
            }
        });
    }

    @Override
    protected void onPause() {
        // Pause and resume are passed on to the banner so it follows the activity's lifecycle.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        // The ad is released with the activity.
        adView.destroy();
        super.onDestroy();
    }
}
