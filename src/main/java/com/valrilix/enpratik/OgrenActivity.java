/*
 * Shows the words of one category as swipeable pages in a ViewPager, one OgrenFragment per word,
 * with previous and next buttons, a "current/total" label and a toolbar that closes the screen or
 * toggles pronunciation. onCreate reads the category from the intent and builds the toolbar, then
 * kayitlariYukle queries the words, stores them in Kelimeler and Kobra.Kelimeler, and installs a
 * fresh adapter and page listener. The next button on the last page calls kayitlariYukle again for
 * a new list. The adapter reads Kelimeler to build pages, and both the page listener and the
 * fragment's callbacks read or change the entry at the pager's current position. An ad banner is
 * loaded and is paused, resumed and destroyed with the activity.
 */
package com.valrilix.enpratik;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class OgrenActivity extends AppCompatActivity {
    Toolbar toolbar;
    private AdView adView;
    /**
     * KategoriAdi picks the WHERE clause in kayitlariYukle, and KategoriBasligi is the toolbar
     * subtitle. getExtra overwrites both from the intent before anything reads them.
     */
    private String KategoriAdi="", KategoriBasligi="";
    /**
     * The current word list, in query order. Index i is pager position i, and kayitlariYukle
     * replaces the whole list each time it runs.
     */
    private ArrayList<Kelime> Kelimeler;
    private TextView lblKayitBilgisi;
    private Ayar Ayarlar;
    private MenuItem menuItemTelaffuzSesi;
    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ogren);
        mViewPager = findViewById(R.id.viewPager);

        // Loaded first because setupToolBar reads OgrenTelaffuzSesi and kayitlariYukle reads
        // OgrenilecekKelimeOlusturmaSayisi.
        Ayarlar = Ayar.ayarVer(this);
        // Must run before setupToolBar and kayitlariYukle, which use the category title and name.
        getExtra();
        setupToolBar();
        // mViewPager has to be found before this call, because kayitlariYukle attaches the adapter
        // to it. The page listener only touches lblKayitBilgisi once a page changes, so finding
        // the label afterwards is enough.
        kayitlariYukle();
        lblKayitBilgisi=(TextView)findViewById(R.id.lblKayitBilgisi);
        // The counter is 1-based: position 0 of a 20-word list shows "1/20".
        lblKayitBilgisi.setText((mViewPager.getCurrentItem()+1) +"/"+Kelimeler.size());

        ImageButton btnOncekiKelime = (ImageButton) findViewById(R.id.btnOncekiKelime);
        btnOncekiKelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first page, so position never goes below 0.
                if(mViewPager.getCurrentItem()>0){
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
                }
            }
        });

        ImageButton btnSonrakiKelime = (ImageButton) findViewById(R.id.btnSonrakiKelime);
        btnSonrakiKelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 20 words the positions run 0..19. At 19 the check 19 < 19 fails and the
                // else branch loads a fresh random list instead of moving.
                if(mViewPager.getCurrentItem()<Kelimeler.size()-1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                else{
                    // The new adapter starts again at the first page, so the label and the
                    // category subtitle are reset here by hand. On the last page onPageSelected
                    // had replaced the subtitle with the new-list hint.
                    kayitlariYukle();
                    lblKayitBilgisi.setText((mViewPager.getCurrentItem()+1) +"/"+Kelimeler.size());
                    toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ")+")");
                }
            }
        });

        reklamYukle();
    }

    public void getExtra(){
        KategoriAdi=getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi=getIntent().getStringExtra("KategoriBasligi");
    }

    /**
     * The toolbar is used on its own, not as the action bar, so its menu is inflated and handled
     * directly on it.
     */
    private void setupToolBar(){

        toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("Kelime Öğrenme");
        toolbar.setSubtitle("("+ KategoriBasligi.replace("\n", " ")+")");

        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.ogren_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.OgrenMenuItemGeri:
                        finish();
                        break;
                }
                // Returns false for every item, including after finish(), so the click is not
                // marked as consumed.
                return false;
            }
        });

        menuItemTelaffuzSesi = toolbar.getMenu().findItem(R.id.OgrenMenuItemTelaffuzSesi);
        // The pronunciation item has its own listener, which returns true to handle the click
        // itself.
        menuItemTelaffuzSesi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each toggle writes the new value to the ayar table and also updates the
                // in-memory Ayarlar. telaffuzSesiDurumu reads Ayarlar, so the change applies at
                // once.
                if(Ayarlar.OgrenTelaffuzSesi==1){
                    DB db = new DB(OgrenActivity.this);
                    db.komutCalistir("Update ayar Set OgrenTelaffuzSesi='0'");
                    Ayarlar.OgrenTelaffuzSesi=0;
                    menuItemTelaffuzSesi.setIcon(R.drawable.ses_kapali);
                }
                else{
                    DB db = new DB(OgrenActivity.this);
                    db.komutCalistir("Update ayar Set OgrenTelaffuzSesi='1'");
                    Ayarlar.OgrenTelaffuzSesi=1;
                    menuItemTelaffuzSesi.setIcon(R.drawable.ses_acik);
                }
                return true;
            }
        });

        // Only the off state changes the icon here. When the setting is on, the icon from
        // R.menu.ogren_menu stays.
        if(Ayarlar.OgrenTelaffuzSesi==0){
            menuItemTelaffuzSesi.setIcon(R.drawable.ses_kapali);
        }
    }

    /**
     * Builds a WHERE/ORDER suffix from KategoriAdi and passes it to db.getData. A name that
     * matches none of the branches leaves the suffix empty. Every branch except Zorlandiklarim
     * skips words marked memorized, and random() gives a new order on each call.
     */
    private void kayitlariYukle() {
        DB db = new DB(this);
        String sorgu="";

        if(KategoriAdi.equals("Temel")){
            sorgu = " WHERE SeviyeTemel='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("Orta")){
            sorgu = " WHERE SeviyeOrta='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("Ileri")){
            sorgu = " WHERE SeviyeIleri='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("Cok Kullanilan")){
            sorgu = " WHERE SeviyeCokKullanilan='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("YDS")){
            sorgu = " WHERE SeviyeYds='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("ToeflIbt")){
            sorgu = " WHERE SeviyeToeflIbt='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("GRE")){
            sorgu = " WHERE SeviyeGre='1' AND EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("Rastgele")){
            sorgu = " WHERE EzberlenenKayit='0' order by random()";
        }
        else if(KategoriAdi.equals("Zorlandiklarim")){
            sorgu = " WHERE ZorlanilanKayit='1' order by random()";
        }
        else if(KategoriAdi.equals("Favorilerim")){
            sorgu = " WHERE FavoriKayit='1' AND EzberlenenKayit='0' order by random()";
        }

        // With a value of 20 the suffix becomes "... order by random() LIMIT 20". A value of 0 or
        // less adds no limit.
        if(Ayarlar.OgrenilecekKelimeOlusturmaSayisi>0) {
            sorgu = sorgu + " LIMIT " + Ayarlar.OgrenilecekKelimeOlusturmaSayisi;
        }
        // After a rotation the pager restores the pages and position of the previous list, so that
        // list is kept. Once the activity has resumed nothing is retained, so the next button
        // still loads a new list.
        if(getLastCustomNonConfigurationInstance()!=null) {
            Kelimeler = (ArrayList<Kelime>) getLastCustomNonConfigurationInstance();
        }
        else {
            Kelimeler = db.getData(sorgu);
        }
        Kobra.Kelimeler=Kelimeler;

        // An empty result closes the screen and tells the user that the category has no words left
        // to learn.
        if(Kelimeler.size()<1){
            finish();
            Toast.makeText(this, "Seçilen kategoride öğrenilecek kelime bulunamadı!", Toast.LENGTH_LONG).show();
        }

        // A new adapter for each list makes getCount reflect the new list and starts the pager
        // from the first page.
        myViewPagerAdapter= new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myViewPagerAdapter);

        // Every new list comes through here, so the previous list's listener is removed first.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lblKayitBilgisi.setText((mViewPager.getCurrentItem()+1) +"/"+Kelimeler.size());

                // instantiateItem returns the fragment the adapter already holds for that
                // position, so the calls below reach the page on screen.
                OgrenFragment ogrenFragment = (OgrenFragment) myViewPagerAdapter.instantiateItem(mViewPager,mViewPager.getCurrentItem());

                // The meaning is shown again for a word already revealed. false means the word is
                // not spoken and the DB is not written.
                if(Kelimeler.get(position).getAnlamGoruntulendi()) {
                    ogrenFragment.anlamiGoster(false);
                }

                if(position == Kelimeler.size()-1) {
                    toolbar.setSubtitle("Yeni liste için ileri butonuna tıklayın...");
                }
                else{
                    toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ")+")");
                }

                // The saved flags are pushed back onto the page. vtyaKaydet is false, so nothing
                // is written to the DB, and only values of 1 are pushed.
                if(Kelimeler.get(mViewPager.getCurrentItem()).getEzberlenenKayit()==1) {
                    ogrenFragment.ezberlenmeDurumunuAyarla(1, false);
                }

                if(Kelimeler.get(mViewPager.getCurrentItem()).getFavoriKayit()==1) {
                    ogrenFragment.favoriDurumunuAyarla(1, false);
                }

                if(Kelimeler.get(mViewPager.getCurrentItem()).getZorlanilanKayit()==1) {
                    ogrenFragment.zorlanmaDurumunuAyarla(1, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This runs again for every new list. setOnClickListener replaces the earlier listener, so
        // each click has exactly one handler.
        ImageButton btnAnlamGoster = (ImageButton) findViewById(R.id.btnAnlamGoster);
        btnAnlamGoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OgrenFragment ogrenFragment = (OgrenFragment) myViewPagerAdapter.instantiateItem(mViewPager,mViewPager.getCurrentItem());
                ogrenFragment.anlamiGoster(true);
            }
        });

    }

    /**
     * Builds one OgrenFragment per position from the Kelimeler entry at that index, and sizes the
     * pager to Kelimeler.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            Fragment fragment = new OgrenFragment();

            // These argument keys must match the ones OgrenFragment reads in getExtra and
            // onCreateView.
            Bundle args = new Bundle();
            args.putInt("Id",Kelimeler.get(position).getId());
            args.putString("En",Kelimeler.get(position).getEn());
            args.putString("TrOkunus",Kelimeler.get(position).getTrOkunus());
            args.putString("Tr",Kelimeler.get(position).getTr());
            args.putInt("ZorlanilanKayit",Kelimeler.get(position).getZorlanilanKayit());
            args.putInt("FavoriKayit",Kelimeler.get(position).getFavoriKayit());
            args.putInt("EzberlenenKayit",Kelimeler.get(position).getEzberlenenKayit());

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return Kelimeler.size();
        }

        // Forces pages to be recreated when notifyDataSetChanged is called
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

    // Keeps Kelimeler for the activity that replaces this one on a rotation.
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return Kelimeler;
    }

    /**
     * Records that the current word's meaning has been seen. onPageSelected reads this to show it
     * again later.
     */
    public void setDataAnlamGoruntulendi(Boolean data){
        Kelimeler.get(mViewPager.getCurrentItem()).setAnlamGoruntulendi(data);
    }

    /**
     * Flips the current word's memorized flag in memory and returns the new value, for example 0
     * becomes 1 and returns 1. The fragment uses the returned value to set its icon and to write
     * the DB row.
     */
    public int setEzberlenmeDurumu() {
        if (Kelimeler.get(mViewPager.getCurrentItem()).getEzberlenenKayit() == 0) {
            Kelimeler.get(mViewPager.getCurrentItem()).setEzberlenenKayit(1);
            return 1;
        } else {
            Kelimeler.get(mViewPager.getCurrentItem()).setEzberlenenKayit(0);
            return 0;
        }
    }

    /**
     * Same toggle for the favorite flag of the current word.
     */
    public int setFavoriDurumu() {
        if (Kelimeler.get(mViewPager.getCurrentItem()).getFavoriKayit() == 0) {
            Kelimeler.get(mViewPager.getCurrentItem()).setFavoriKayit(1);
            return 1;
        } else {
            Kelimeler.get(mViewPager.getCurrentItem()).setFavoriKayit(0);
            return 0;
        }
    }

    /**
     * Same toggle for the hard-word flag of the current word.
     */
    public int setZorlanmaDurumu() {
        if (Kelimeler.get(mViewPager.getCurrentItem()).getZorlanilanKayit() == 0) {
            Kelimeler.get(mViewPager.getCurrentItem()).setZorlanilanKayit(1);
            return 1;
        } else {
            Kelimeler.get(mViewPager.getCurrentItem()).setZorlanilanKayit(0);
            return 0;
        }
    }

    /**
     * True only when the stored setting is exactly 1.
     */
    public boolean telaffuzSesiDurumu(){
        if(Ayarlar.OgrenTelaffuzSesi==1) {
            return true;
        }
        return false;
    }

    /**
     * Initializes Mobile Ads, requests a banner, and makes the banner visible once an ad loads if
     * it was hidden.
     */
    private void reklamYukle(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adView.getVisibility()==View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(adView.getVisibility()==View.VISIBLE) {
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one the fragment's edit button starts with. Because
        // getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page from
        // Kelimeler. resultCode is not checked.
        if(requestCode==2){
            myViewPagerAdapter.notifyDataSetChanged();
            mViewPager.destroyDrawingCache();
        }
    }

    @Override
    protected void onPause() {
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
