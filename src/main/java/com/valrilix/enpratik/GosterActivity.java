/*
 * Lets the user browse the words in Kobra.Kelimeler one per page, with each page a GosterFragment
 * built from that word's fields. Previous and next buttons, a "position/total" counter and a
 * listen button work on the current page. The pager can open at the word whose id is passed as the
 * "Id" extra. The public toggle methods flip the memorised, favourite and difficult flags on the
 * current word in that shared list and return the new value. On each page change, flags that are
 * set are pushed to the fragment.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class GosterActivity extends AppCompatActivity {
    /**
     * Only KategoriBasligi is read in this activity, for the subtitle.
     */
    private String KategoriAdi = "", KategoriBasligi = "";
    private Toolbar toolbar;
    private AdView adView;
    private TextView lblKayitBilgisi;

    private ViewPager mViewPager;
    private ArrayList<Kelime> Kelimeler;

    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goster);

        // mViewPager must be bound before kayitlariYukle attaches the adapter to it.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        getExtra();
        setupToolBar();
        kayitlariYukle();

        lblKayitBilgisi = (TextView) findViewById(R.id.lblKayitBilgisi);
        // The counter is 1-based. Position 0 of 20 words reads "1/20".
        lblKayitBilgisi.setText(mViewPager.getCurrentItem() + 1 + "/" + Kelimeler.size());

        ImageButton btnOncekiKelime = (ImageButton) findViewById(R.id.btnOncekiKelime);
        btnOncekiKelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first page. Next stops at Kelimeler.size() - 1.
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });

        ImageButton btnSonrakiKelime = (ImageButton) findViewById(R.id.btnSonrakiKelime);
        btnSonrakiKelime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager.getCurrentItem() < Kelimeler.size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });

        ImageButton btnDinle = (ImageButton) findViewById(R.id.btnDinle);
        btnDinle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // instantiateItem returns the fragment already created for this position, or
                // creates one, so dinle runs on the page being shown.
                GosterFragment gosterFragment = (GosterFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                gosterFragment.dinle();
            }
        });

        reklamYukle();
    }

    public void getExtra() {
        KategoriAdi = getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi = getIntent().getStringExtra("KategoriBasligi");
    }

    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("Kayıt Detayı");
        // Line breaks in the title are replaced with spaces so the subtitle stays on one line.
        toolbar.setSubtitle("(" + KategoriBasligi.replace("\n", " ") + ")");
        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.goster_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.MenuItemGeri:
                        finish();
                }
                return false;
            }
        });
    }

    private void kayitlariYukle() {
        // Kelimeler holds the same list object as Kobra.Kelimeler, so the toggles below change the
        // shared list.
        Kelimeler = Kobra.Kelimeler;
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myViewPagerAdapter);

        // An "Id" of 0 means no start word was given. Otherwise the first word with that id
        // becomes the current page. The jump happens before the page listener is added, and the
        // counter in onCreate reads the position afterwards.
        if (getIntent().getExtras().getInt("Id") != 0) {
            int kelimeId = getIntent().getExtras().getInt("Id");
            for (int i = 0; i < Kelimeler.size(); i++) {
                if (Kelimeler.get(i).getId() == kelimeId) {
                    mViewPager.setCurrentItem(i, true);
                    break;
                }
            }
        }

        // Updates the counter and pushes each flag equal to 1 to the page's fragment. Flags equal
        // to 0 are not pushed.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                lblKayitBilgisi.setText(mViewPager.getCurrentItem() + 1 + "/" + Kelimeler.size());

                GosterFragment gosterFragment = (GosterFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                if (Kelimeler.get(mViewPager.getCurrentItem()).getEzberlenenKayit() == 1)
                    gosterFragment.ezberlenmeDurumunuAyarla(1, false);
                if (Kelimeler.get(mViewPager.getCurrentItem()).getFavoriKayit() == 1)
                    gosterFragment.favoriDurumunuAyarla(1, false);
                if (Kelimeler.get(mViewPager.getCurrentItem()).getZorlanilanKayit() == 1)
                    gosterFragment.zorlanmaDurumunuAyarla(1, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Flips the current word's flag: 0 becomes 1 and returns 1, and any other value becomes 0 and
     * returns 0. The two methods below follow the same rule.
     */
    public int setEzberlenmeDurumu() {
        if (Kelimeler.get(mViewPager.getCurrentItem()).getEzberlenenKayit() == 0) {
            Kelimeler.get(mViewPager.getCurrentItem()).setEzberlenenKayit(1);
            return 1;
        }
        else
        {
            Kelimeler.get(mViewPager.getCurrentItem()).setEzberlenenKayit(0);
           return 0;
        }
    }

    public int setFavoriDurumu() {
        if (Kelimeler.get(mViewPager.getCurrentItem()).getFavoriKayit() == 0) {
            Kelimeler.get(mViewPager.getCurrentItem()).setFavoriKayit(1);
            return 1;
        }
        else
        {
            Kelimeler.get(mViewPager.getCurrentItem()).setFavoriKayit(0);
            return 0;
        }
    }

    public int setZorlanmaDurumu() {
        if (Kelimeler.get(mViewPager.getCurrentItem()).getZorlanilanKayit() == 0) {
            Kelimeler.get(mViewPager.getCurrentItem()).setZorlanilanKayit(1);
            return 1;
        }
            else
        {
            Kelimeler.get(mViewPager.getCurrentItem()).setZorlanilanKayit(0);
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Together with POSITION_NONE in getItemPosition, this discards every page and rebuilds it
        // from Kelimeler, so pages show the current flags.
        myViewPagerAdapter.notifyDataSetChanged();
        mViewPager.destroyDrawingCache();

    }

    /**
     * Builds each page's fragment from the word at that position and recreates pages whenever the
     * data is reported as changed.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            GosterFragment gosterFragment = new GosterFragment();
            Bundle args = new Bundle();


            args.putInt("Id", Kelimeler.get(position).getId());
            args.putString("En", Kelimeler.get(position).getEn());
            args.putString("TrOkunus", Kelimeler.get(position).getTrOkunus());
            args.putString("Tr", Kelimeler.get(position).getTr());
            args.putInt("ZorlanilanKayit", Kelimeler.get(position).getZorlanilanKayit());
            args.putInt("FavoriKayit", Kelimeler.get(position).getFavoriKayit());
            args.putInt("EzberlenenKayit", Kelimeler.get(position).getEzberlenenKayit());


            gosterFragment.setArguments(args);
            return gosterFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return Kelimeler.size();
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
