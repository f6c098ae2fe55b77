/*
 * Pages through the shared Kobra.SozlukKayitlari list one entry at a time, starting at the entry
 * whose Id arrives in the intent. Each page is a SozlukGosterFragment built from that entry's
 * fields. The toolbar actions, the previous and next buttons and the counter label all work on the
 * pager's current index. Favourite state is flipped in the shared list through setFavoriDurumu, so
 * the list screen sees the same entry objects. A banner ad is loaded and is paused, resumed and
 * destroyed with the activity.
 */
package com.valrilix.enpratik;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

public class SozlukGosterActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private String KategoriAdi;
    private TextView lblKayitBilgisi;

    /**
     * Assigned the Kobra list reference itself, so changes made here reach the list screen's data.
     */
    private ArrayList<SozlukKaydi> Kayitlar;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sozluk_goster);

        this.mViewPager = (ViewPager) findViewById(R.id.viewPager);

        getExtra();
        setupToolBar();
        kayitlariYukle();

        lblKayitBilgisi = (TextView) findViewById(R.id.lblKayitBilgisi);
        // The counter is 1-based: index 0 of 120 entries shows "1/120". It must come after
        // kayitlariYukle, which sets Kayitlar and the starting page.
        lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Kayitlar.size());

        ImageButton btnOncekiKelime = (ImageButton) findViewById(R.id.btnOncekiKelime);
        btnOncekiKelime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Previous stops at index 0 and next stops at size - 1, so neither can leave the
                // list.
                if (mViewPager.getCurrentItem() > 0)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        ImageButton btnSonrakiKelime = (ImageButton) findViewById(R.id.btnSonrakiKelime);
        btnSonrakiKelime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() < Kayitlar.size() - 1)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        ImageButton btnDinle = (ImageButton) findViewById(R.id.btnDinle);
        btnDinle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // instantiateItem returns the fragment the adapter already holds for that
                // position, so dinle runs on the page being shown.
                SozlukGosterFragment sozlukGosterFragment = (SozlukGosterFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                sozlukGosterFragment.dinle();
            }});

        reklamYukle();
    }

    private void getExtra() {
        KategoriAdi = getIntent().getStringExtra("KategoriAdi");
    }

    private void setupToolBar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.ToolBar);
        toolBar.setTitle("Kayıt Detayı");
        toolBar.setSubtitle(KategoriAdi);
        toolBar.setLogo(R.drawable.app);
        toolBar.inflateMenu(R.menu.sozluk_goster_menu);

        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.MenuItemGeri)
                    finish();
                else if (item.getItemId() == R.id.MenuItemKopyala) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the word, a blank line, then the meaning.
                    ClipData clip = ClipData.newPlainText("EnPratik Kelime", Kayitlar.get(mViewPager.getCurrentItem()).getKelime() + "\n\n" + Kayitlar.get(mViewPager.getCurrentItem()).getAnlam());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(SozlukGosterActivity.this, "Aktif kayıt belleğe kopyalandı.", Toast.LENGTH_LONG).show();
                }

                return false;
            }
        });
    }

    private void kayitlariYukle() {

        Kayitlar = Kobra.SozlukKayitlari;

        // The adapter is created after Kayitlar is set, because getCount and getItem read it.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myViewPagerAdapter);

        // An Id of 0 means no starting entry. The entry is found by a linear scan, and if no entry
        // matches, the pager stays on page 0.
        if (getIntent().getExtras().getInt("Id") != 0) {
            int Id = getIntent().getExtras().getInt("Id");
            for (int i = 0; i < Kayitlar.size(); i++) {
                if (Kayitlar.get(i).getId() == Id) {
                    mViewPager.setCurrentItem(i, true);
                    break;
                }
            }
        }

        // The listener is added after the initial jump, which is why onCreate sets the counter
        // itself.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lblKayitBilgisi.setText((mViewPager.getCurrentItem() + 1) + "/" + Kayitlar.size());

                SozlukGosterFragment sozlukGosterFragment = (SozlukGosterFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                // Only favourite entries get favoriDurumunuAyarla(1, false). Other pages keep the
                // state they were built with.
                if(Kayitlar.get(mViewPager.getCurrentItem()).getFavoriKayit()==1)
                    sozlukGosterFragment.favoriDurumunuAyarla(1, false);
            }
        });
    }

    /**
     * Flips the current entry between 0 and 1 in the shared list and returns the new value. Any
     * value other than 0 becomes 0. Nothing is written to the database here.
     */
    public int setFavoriDurumu() {
        if (Kayitlar.get(mViewPager.getCurrentItem()).getFavoriKayit() == 0) {
            Kayitlar.get(mViewPager.getCurrentItem()).setFavoriKayit(1);
            return 1;
        } else {
            Kayitlar.get(mViewPager.getCurrentItem()).setFavoriKayit(0);
            return 0;
        }
    }

    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {

            SozlukGosterFragment fragment = new SozlukGosterFragment();
            Bundle bundle = new Bundle();

            // Each page receives a copy of its entry's fields as arguments, plus the category
            // name.
            bundle.putInt("Id", Kayitlar.get(position).getId());
            bundle.putString("Kelime", Kayitlar.get(position).getKelime());
            bundle.putString("Anlam", Kayitlar.get(position).getAnlam());
            bundle.putInt("FavoriKayit", Kayitlar.get(position).getFavoriKayit());
            bundle.putString("KategoriAdi", KategoriAdi);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {

            // POSITION_NONE makes notifyDataSetChanged rebuild every page from the current list
            // data.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {

            return Kayitlar.size();
        }

    }

    /**
     * Any result, whatever its codes, rebuilds the pages so that edits made on the other screen
     * appear.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        myViewPagerAdapter.notifyDataSetChanged();
        mViewPager.destroyDrawingCache();

    }

    private void reklamYukle() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The banner is made visible only after an ad has loaded.
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                adView.getVisibility();
            }
        });
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes.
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
