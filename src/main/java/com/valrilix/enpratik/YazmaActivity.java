/*
 * Runs a paged writing quiz over a word list chosen by the category name passed in the intent.
 * onCreate reads the extras and sets up the toolbar, then kayitlariYukle builds a query clause,
 * fills Kelimeler and attaches a fresh adapter whose pages are YazmaFragment instances built from
 * each word's fields. Kelimeler is the shared state: the counter label, the page buttons, the
 * adapter count and the shown-meaning flags all index it by the pager's current item. Pressing
 * next on the last page loads a new list in place, and the list survives a rotation through the
 * retained non-configuration instance. A banner ad is requested last and is paused, resumed and
 * destroyed with the activity.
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

public class YazmaActivity extends AppCompatActivity
{
    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblKayitBilgisi;
    private Toolbar toolbar;
    private AdView adView;
    private Ayar Ayarlar;
    /**
     * KategoriAdi picks the query clause in kayitlariYukle; KategoriBasligi feeds the toolbar
     * subtitle with its line breaks turned into spaces. Both are overwritten from the intent
     * extras.
     */
    private String KategoriAdi = "", KategoriBasligi = "";
    /**
     * The adapter and the page listener read this field each time instead of holding their own
     * copy, so replacing it on a reload is enough for them to see the new list.
     */
    private ArrayList<Kelime> Kelimeler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yazma);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // Loaded before kayitlariYukle, which reads the word limit setting from it.
        Ayarlar = Ayar.ayarVer(YazmaActivity.this);

        // getExtra must run before setupToolBar and kayitlariYukle, because both read the category
        // fields it sets.
        getExtra();
        setupToolBar();

        kayitlariYukle();

        lblKayitBilgisi = (TextView) findViewById(R.id.lblKayitBilgisi);
        // Shows a one-based position, so the first page of a 20-word list reads 1/20.
        lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Kelimeler.size());

        ImageButton btnOncekiKelime = (ImageButton) findViewById(R.id.btnOncekiKelime);
        btnOncekiKelime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This guard keeps the index from going below zero on the first page.
                if (mViewPager.getCurrentItem() > 0)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        ImageButton btnSonrakiKelime = (ImageButton) findViewById(R.id.btnSonrakiKelime);
        btnSonrakiKelime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Before the last index this only advances the pager. With 20 words, pressing next
                // at index 19 (20/20) loads a fresh list instead.
                if (mViewPager.getCurrentItem() < Kelimeler.size() - 1)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                else
                {
                    kayitlariYukle();

                    // The new adapter starts the pager at its first page, so the label is set
                    // again here.
                    lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Kelimeler.size());

                    // On the last page the listener replaced the subtitle with a hint, so the
                    // category subtitle is put back.
                    toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")");
                }
            }
        });

        ImageButton btnDinle = (ImageButton) findViewById(R.id.btnDinle);
        btnDinle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // instantiateItem returns the fragment the adapter already holds for this position
                // instead of building another, so the call reaches the page on screen.
                YazmaFragment yazmaFragment = (YazmaFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                yazmaFragment.dinle();
            }
        });

        ImageButton btnCevabiGoster = (ImageButton) findViewById(R.id.btnCevabiGoster);
        btnCevabiGoster.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                YazmaFragment yazmaFragment = (YazmaFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                yazmaFragment.CevabiGoster();
            }
        });

        ImageButton btnIpucu = (ImageButton) findViewById(R.id.btnIpucu);
        btnIpucu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                YazmaFragment yazmaFragment = (YazmaFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                yazmaFragment.harfAc();
            }
        });

        reklamYukle();
    }

    private void getExtra()
    {
        KategoriAdi = getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi = getIntent().getStringExtra("KategoriBasligi");
    }

    private void setupToolBar()
    {
        toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("Kelime Yazma Testi"); //Toolbar Başlığı
        // Newlines in the category title are flattened, so the subtitle stays on a single line.
        toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")"); //Toolbar Alt Başlığı
        toolbar.setLogo(R.drawable.app);

        toolbar.inflateMenu(R.menu.yazma_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the back item is handled; any other menu item does nothing.
                if (item.getItemId() == R.id.MenuItemGeri) { //Toolbar üzerindeki geri butonu
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Builds the clause passed to DB.getData from KategoriAdi, then replaces Kelimeler and the
     * pager adapter. An unmatched category name leaves the clause empty. Each call also replaces
     * the page change listener.
     */
    private void kayitlariYukle()
    {
        DB db = new DB(YazmaActivity.this);

        // Each matched category filters on one flag column equal to '1' and shuffles with
        // random(). Rastgele only shuffles.
        String sorgu = "";

        //Hangi kategoridense ona göre sorguyu oluştur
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

        //Ayarlarda eğer kelime sorgu limiti seçilmişse, limit sorgusu oluşturulacak
        if(Ayarlar.YazmaTestiKelimeOlusturmaSayisi > 0)
        {
            // Appended after the ordering, so Temel with a setting of 25 gives " WHERE
            // SeviyeTemel='1' order by random() LIMIT 25". A setting of zero or less adds no
            // limit.
            sorgu += " LIMIT " + Ayarlar.YazmaTestiKelimeOlusturmaSayisi;
        }

        // After a rotation the pager restores the pages and position of the previous list, so that
        // list is kept. Once the activity has resumed nothing is retained, so the next button
        // still loads a new list.
        if (getLastCustomNonConfigurationInstance() != null)
            Kelimeler = (ArrayList<Kelime>) getLastCustomNonConfigurationInstance();
        else
            Kelimeler = db.getData(sorgu);

        //Eğer sorgudan sonra kelime bulunmamışsa
        if(Kelimeler.size() < 1)
        {
            //Sayfayı kapat
            finish();

            // finish() only schedules the activity to close, so this toast is still shown and the
            // method goes on to run.
            Toast.makeText(YazmaActivity.this, "Seçilen kategoride kelime bulunamadı!", Toast.LENGTH_LONG).show();
        }

        //ViewPager Adaptörünü oluştur
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // A fresh adapter makes getCount and getItem answer for the list just loaded.
        mViewPager.setAdapter(myViewPagerAdapter);
        // Every new list comes through here, so the previous list's listener is removed first.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Uses the same one-based format as onCreate, so the label follows swipes as well
                // as button presses.
                lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Kelimeler.size());

                // The fragment is fetched for the newly selected page. If that page's word already
                // had its meaning shown through cevapGosterildi, its test is ended.
                YazmaFragment yazmaFragment = (YazmaFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());

                //Eğer kelime anlamı gösterildiyse testi sonlandır
                if(anlamGoruntulendiMi())
                    yazmaFragment.testiSonlandir();

                //Eğer son kelimeye gelindiyse
                if (position == Kelimeler.size() - 1)
                    toolbar.setSubtitle("Yeni liste için ileri butonuna tıklayın...");
                else
                    toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")"); //Başlangıçtaki toolbar alt başlığına dön
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    //Adaptör sınıfı
    class MyViewPagerAdapter extends FragmentStatePagerAdapter
    {
        public MyViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // The state adapter can call this again for a page it destroyed earlier; the fragment
            // is then rebuilt from Kelimeler at that position.
            Fragment fragment = new YazmaFragment();

            //Gönderilecek bilgilerin sayfaya iletimi için bundle oluşturulup içine bilgiler konuyor
            Bundle bundle = new Bundle();
            bundle.putInt("Id", Kelimeler.get(position).getId());
            bundle.putString("En", Kelimeler.get(position).getEn());
            bundle.putString("TrOkunus", Kelimeler.get(position).getTrOkunus());
            bundle.putString("Tr", Kelimeler.get(position).getTr());
            bundle.putInt("ZorlanilanKayit", Kelimeler.get(position).getZorlanilanKayit());
            bundle.putInt("FavoriKayit", Kelimeler.get(position).getFavoriKayit());
            bundle.putInt("EzberlenenKayit", Kelimeler.get(position).getEzberlenenKayit());

            //Bundle fragment'a aktarılıyor
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount()
        {
            // The page count tracks the current list, so an empty list gives no pages.
            return Kelimeler.size();
        }
    }

    // Keeps Kelimeler for the activity that replaces this one on a rotation.
    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        // The object returned here is what kayitlariYukle reads back through
        // getLastCustomNonConfigurationInstance.
        return Kelimeler;
    }

    //Geçerli kelimenin anlamı görüntülendi olarak işaretleniyor
    public void cevapGosterildi()
    {
        // The flag is stored on the Kelime object, so it stays set when the user swipes away and
        // back, and also across a rotation because the list is retained.
        Kelimeler.get(mViewPager.getCurrentItem()).setAnlamGoruntulendi(true);
    }

    //Geçerli gönderilen kelimenin anlamının görüntülenip görüntülenmediğini kontrol ediyor
    public boolean anlamGoruntulendiMi()
    {
        // The page listener calls this to end the test on a page whose answer was already shown.
        return Kelimeler.get(mViewPager.getCurrentItem()).getAnlamGoruntulendi();
    }

    private void reklamYukle()
    {
        // The ads SDK is initialized with the application id before the banner request is built.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                if (adView.getVisibility() == View.GONE) //Reklam yüklendiyse banner'ı görünür yap
                    adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i)
            {
                super.onAdFailedToLoad(i);
                adView.getVisibility();
            }
        });
    }

    @Override
    protected void onPause()
    {
        // The banner is paused before the superclass call and resumed after it, so the ad stays
        // idle while the activity is not in front.
        adView.pause();

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        adView.resume();
    }

    @Override
    protected void onDestroy()
    {
        // The ad is released with the activity.
        adView.destroy();

        super.onDestroy();
    }
}
