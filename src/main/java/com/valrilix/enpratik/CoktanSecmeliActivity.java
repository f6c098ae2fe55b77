/*
 * Runs a multiple-choice quiz. The category, title and question language come from the launching
 * intent, and kayitlariYukle draws a random, size-limited question list through DB. A ViewPager
 * shows one question per page; each page is a fragment built from that question's text, answer and
 * five choices. The activity keeps right and wrong counts for each list and marks questions
 * answered or revealed through public methods that act on the current page. It loads a fresh list
 * when Next is pressed on the last page. The list and counts survive a rotation through the
 * non-configuration instance, a toolbar item toggles the stored CoktanSecmeliTelaffuzSesi setting,
 * and a banner ad follows the activity's lifecycle.
 */
package com.valrilix.enpratik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class CoktanSecmeliActivity extends AppCompatActivity {

    /**
     * Questions of the current list; a pager position is an index into it. Each kayitlariYukle
     * replaces it as a whole.
     */
    private ArrayList<CoktanSecmeliSoru> Sorular;

    /**
     * Filled from intent extras in getExtra. They are dereferenced with equals and replace, so the
     * launching intent must supply all three.
     */
    private String KategoriAdi = "", KategoriBasligi = "", SoruDili = "";
    /**
     * Right and wrong answers in the current list, reset to zero for each new list.
     */
    private int DogruCevaplananToplam = 0, YanlisCevaplananToplam = 0;
    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblKayitBilgisi, lblDogruSayisi, lblYanlisSayisi;
    private AdView adView;
    /**
     * Read once in onCreate. The sound toggle updates this copy together with the table, so later
     * reads need no reload.
     */
    private Ayar Ayarlar;
    private Toolbar toolbar;
    private MenuItem menuItemTelaffuzSesi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coktan_secmeli);


        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Settings must be loaded before setupToolBar and kayitlariYukle, which both read them.
        Ayarlar = Ayar.ayarVer(CoktanSecmeliActivity.this);

        // getExtra runs first because the toolbar subtitle uses KategoriBasligi.
        getExtra();
        setupToolBar();

        lblDogruSayisi = (TextView) findViewById(R.id.lblDogruSayisi);
        lblYanlisSayisi = (TextView) findViewById(R.id.lblYanlisSayisi);
        // The two count labels are found just before this call because it writes them.
        kayitlariYukle();

        lblKayitBilgisi = (TextView) findViewById(R.id.lblKayitBilgisi);
        // The position is zero-based, so the first page of a 50-question list reads 1/50.
        lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Sorular.size());

        ImageButton btnOncekiSoru = (ImageButton) findViewById(R.id.btnOncekiSoru);
        btnOncekiSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });

        ImageButton btnSonrakiSoru = (ImageButton) findViewById(R.id.btnSonrakiSoru);
        btnSonrakiSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page, Next builds a new list instead of moving. The label is then
                // rewritten for the new list, and the last-page hint in the subtitle is replaced
                // with the category title.
                if (mViewPager.getCurrentItem() < Sorular.size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                } else {
                    kayitlariYukle();
                    lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Sorular.size());
                    toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")");
                }
            }
        });

        //Reklam
        reklamYukle();

    }

    //Kategori Bilgileri
    public void getExtra() {
        KategoriAdi = getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi = getIntent().getStringExtra("KategoriBasligi");
        SoruDili = getIntent().getStringExtra("SoruDili");
    }

    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("EnPratik Test");
        // Line breaks in the title become spaces, so "A\nB" shows as "(A B)".
        toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")");
        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.coktan_secmeli_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the back item is handled here; the sound item is served by its own listener
                // below.
                if (item.getItemId() == R.id.CoktanSecmeliMenuItemGeri) {
                    finish();
                }
                return false;
            }
        });

        menuItemTelaffuzSesi = toolbar.getMenu().findItem(R.id.CoktanSecmeliMenuItemTelaffuzSesi);
        // Toggles CoktanSecmeliTelaffuzSesi between 1 and 0, updating the table, the in-memory
        // Ayarlar and the icon together. Returning true consumes the click, so the toolbar
        // listener above is not called for it.
        menuItemTelaffuzSesi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (Ayarlar.CoktanSecmeliTelaffuzSesi == 1) {
                    //Telaffuz Sesi Kapat
                    DB db = new DB(CoktanSecmeliActivity.this);
                    // There is no WHERE clause, so every row of ayar gets the new value.
                    db.komutCalistir("Update ayar Set CoktanSecmeliTelaffuzSesi='0'");
                    Ayarlar.CoktanSecmeliTelaffuzSesi = 0;
                    menuItemTelaffuzSesi.setIcon(R.drawable.ses_kapali);

                } else {
                    //Telaffuz Sesi Aç
                    DB db = new DB(CoktanSecmeliActivity.this);
                    db.komutCalistir("Update ayar Set CoktanSecmeliTelaffuzSesi='1'");
                    Ayarlar.CoktanSecmeliTelaffuzSesi = 1;
                    menuItemTelaffuzSesi.setIcon(R.drawable.ses_acik);

                }
                return true;
            }
        });

        // The icon is changed only for a stored 0; for 1, the icon from the menu resource is kept.
        if (Ayarlar.CoktanSecmeliTelaffuzSesi == 0) {
            menuItemTelaffuzSesi.setIcon(R.drawable.ses_kapali);
        }

    }

    /**
     * Resets the counts, since every list starts from zero, and builds two SQL fragments from the
     * category for DB. KategoriQueryOrderBy filters, shuffles and limits, while KategoriQueryWhere
     * only filters. An unknown category name leaves both fragments empty, so no filter is added.
     */
    private void kayitlariYukle() {
        DB db = new DB(CoktanSecmeliActivity.this);
        DogruCevaplananToplam = 0;
        YanlisCevaplananToplam = 0;
        lblDogruSayisi.setText("0");
        lblYanlisSayisi.setText("0");

        String KategoriQueryOrderBy = "", KategoriQueryWhere = "";

        if (KategoriAdi.equals("Temel")) {
            KategoriQueryOrderBy += " WHERE SeviyeTemel='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeTemel='1'";
        } else if (KategoriAdi.equals("Orta")) {
            KategoriQueryOrderBy += " WHERE SeviyeOrta='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeOrta='1'";
        } else if (KategoriAdi.equals("Ileri")) {
            KategoriQueryOrderBy += " WHERE SeviyeIleri='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeIleri='1'";
        } else if (KategoriAdi.equals("Cok Kullanilan")) {
            KategoriQueryOrderBy += " WHERE SeviyeCokKullanilan='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeCokKullanilan='1'";
        } else if (KategoriAdi.equals("YDS")) {
            KategoriQueryOrderBy += " WHERE SeviyeYds='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeYds='1'";
        } else if (KategoriAdi.equals("ToeflIbt")) {
            KategoriQueryOrderBy += " WHERE SeviyeToeflIbt='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeToeflIbt='1'";
        } else if (KategoriAdi.equals("GRE")) {
            KategoriQueryOrderBy += " WHERE SeviyeGre='1' order by random()";
            KategoriQueryWhere += " WHERE SeviyeGre='1'";
        } else if (KategoriAdi.equals("Rastgele")) {
            KategoriQueryOrderBy += " order by random()";
            // Rastgele has no filter; WHERE 1=1 keeps this fragment starting with WHERE like the
            // other cases.
            KategoriQueryWhere += " WHERE 1=1";
        } else if (KategoriAdi.equals("Ezberlediklerim")) {
            KategoriQueryOrderBy += " WHERE EzberlenenKayit='1' order by random()";
            KategoriQueryWhere += " WHERE EzberlenenKayit='1'";
        } else if (KategoriAdi.equals("Zorlandiklarim")) {
            KategoriQueryOrderBy += " WHERE ZorlanilanKayit='1' order by random()";
            KategoriQueryWhere += " WHERE ZorlanilanKayit='1'";
        } else if (KategoriAdi.equals("Favorilerim")) {
            KategoriQueryOrderBy += " WHERE FavoriKayit='1' order by random()";
            KategoriQueryWhere += " WHERE FavoriKayit='1'";
        }

        // With the setting at 50 and category Temel, the first fragment becomes " WHERE
        // SeviyeTemel='1' order by random() LIMIT 50". A value of 0 or less adds no LIMIT.
        if (Ayarlar.CoktanSecmeliTestSoruSayisi > 0) {
            KategoriQueryOrderBy += " LIMIT " + Ayarlar.CoktanSecmeliTestSoruSayisi;
        }

        // After a rotation the pager restores the pages and position of the previous list, so that
        // list and its counts are kept. Once the activity has resumed nothing is retained, so the
        // Next button still loads a new list.
        Object[] onceki = (Object[]) getLastCustomNonConfigurationInstance();
        // The array is read in the order onRetainCustomNonConfigurationInstance builds it: list,
        // right count, wrong count.
        if (onceki != null) {
            Sorular = (ArrayList<CoktanSecmeliSoru>) onceki[0];
            DogruCevaplananToplam = (int) onceki[1];
            YanlisCevaplananToplam = (int) onceki[2];
            lblDogruSayisi.setText("" + DogruCevaplananToplam);
            lblYanlisSayisi.setText("" + YanlisCevaplananToplam);
        } else if (SoruDili.equals("EN")) {
            // SoruDili chooses the DB method and must be EN or TR here; any other value leaves
            // Sorular as it was.
            Sorular = db.getCoktanSecmeliTestDataEN(KategoriQueryOrderBy, KategoriQueryWhere);
        } else if (SoruDili.equals("TR")) {
            Sorular = db.getCoktanSecmeliTestDataTR(KategoriQueryOrderBy, KategoriQueryWhere);
        }

        // Fewer than five questions closes the screen; for example, three matches shows the
        // not-enough message. finish does not return, so the adapter is still set up below.
        if (Sorular.size() < 1) {
            finish();
            Toast.makeText(CoktanSecmeliActivity.this, "Se\u00e7ilen kategoride kay\u0131t bulunamad\u0131!", Toast.LENGTH_LONG).show();
        } else if (Sorular.size() < 5) {
            finish();
            Toast.makeText(CoktanSecmeliActivity.this, "Se\u00e7ilen kategoride test i\u00e7in yeterli kay\u0131t bulunamad\u0131!", Toast.LENGTH_LONG).show();
        }

        // A new adapter for each list makes the pager rebuild its pages from the new Sorular.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.getAdapter().notifyDataSetChanged();

        // Every new list comes through here, so the previous list's listener is removed first.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Sorular.size());

                // instantiateItem returns the fragment already held for that position or creates
                // one, so ayarCek runs on the page now shown.
                CoktanSecmeliFragment coktanSecmeliFragment = (CoktanSecmeliFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                coktanSecmeliFragment.ayarCek();

                // On the last page, for example position 49 of 50, the subtitle tells the user
                // that Next loads a new list.
                if (position == Sorular.size() - 1) {
                    toolbar.setSubtitle("Yeni liste i\u00e7in ileri butonuna t\u0131klay\u0131n...");
                } else {
                    toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Counts each question once. The first call marks it answered and raises the right or wrong
     * count according to dogruModu. Later calls for the same question return early, so answering
     * wrong after right changes nothing. dogruModu must not be null.
     */
    public void dogruYanlisArttir(Boolean dogruModu) {
        if (Sorular.get(mViewPager.getCurrentItem()).getSoruCevaplandi()) {
            return;
        }
        Sorular.get(mViewPager.getCurrentItem()).setSoruCevaplandi(true);
        if (dogruModu) {
            DogruCevaplananToplam++;
            lblDogruSayisi.setText("" + DogruCevaplananToplam);
        } else {
            YanlisCevaplananToplam++;
            lblYanlisSayisi.setText("" + YanlisCevaplananToplam);
        }

    }

    // Keeps the questions and counts for the activity that replaces this one on a rotation.
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return new Object[]{Sorular, DogruCevaplananToplam, YanlisCevaplananToplam};
    }

    /**
     * The revealed flag lives on the question object, so it persists when the pager recreates the
     * page and across a rotation, since the list is retained.
     */
    public void cevapGosterildi() {
        Sorular.get(mViewPager.getCurrentItem()).setCevapGosterildi(true);
    }

    public boolean cevapGosterildiMi() {
        return Sorular.get(mViewPager.getCurrentItem()).getCevapGosterildi();
    }

    /**
     * Only a stored 1 counts as on; any other value reads as off.
     */
    public boolean telaffuzSesiDurumu() {
        if (Ayarlar.CoktanSecmeliTelaffuzSesi == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for EN; TR and anything else give false.
     */
    public boolean soruDiliIngilizceMi() {
        if (SoruDili.equals("EN")) {
            return true;
        } else {
            return false;
        }
    }

    //FragmentStatePagerAdapter
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called by the adapter when a page needs a fragment. The fragment receives only this
         * question's texts as arguments, not the list or its position.
         */
        @Override
        public Fragment getItem(int position) {

            CoktanSecmeliFragment fragment = new CoktanSecmeliFragment();
            Bundle args = new Bundle();
            args.putString("Soru", Sorular.get(position).getSoru());
            args.putString("DogruCevap", Sorular.get(position).getDogruCevap());
            args.putString("SecimA", Sorular.get(position).getSecimA());
            args.putString("SecimB", Sorular.get(position).getSecimB());
            args.putString("SecimC", Sorular.get(position).getSecimC());
            args.putString("SecimD", Sorular.get(position).getSecimD());
            args.putString("SecimE", Sorular.get(position).getSecimE());

            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public int getCount() {
            return Sorular.size();
        }

    }

    //Reklam
    private void reklamYukle() {
        // Initializes the ads SDK, requests a banner and then installs a listener that makes the
        // view visible once an ad has loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.getVisibility();
            }

        });
    }

    /**
     * The ad is paused before super.onPause, and onResume below resumes it only after
     * super.onResume, so the ad stays paused for as long as the activity is.
     */
    @Override
    protected void onPause() {
        //Reklam Pause
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Reklam Resume
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        // The ad is released with the activity.
        adView.destroy();
        super.onDestroy();
    }

}
