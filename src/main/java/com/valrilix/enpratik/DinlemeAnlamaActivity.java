/*
 * Runs a listening-comprehension quiz that pages through multiple-choice questions loaded from a
 * local database for the category named in the launching intent. onCreate reads the intent extras,
 * builds the toolbar, loads a question list through kayitlariYukle and hooks the previous/next
 * buttons to the ViewPager. Each page is a DinlemeAnlamaFragment built from one question; the
 * fragment reports back through dogruYanlisArttir and cevapGosterildi, which update per-question
 * flags and the running correct/wrong totals. Pressing forward on the last page loads a fresh
 * list, and a rotation hands the current list and totals to the new activity so they survive.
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

/**
 * Hosts the pager, the score labels and a banner ad; the list in Sorular is the single source for
 * the adapter, the page labels and the answer callbacks.
 */
public class DinlemeAnlamaActivity extends AppCompatActivity {

    private Ayar Ayarlar;
    private String KategoriAdi="";
    private String KategoriBasligi="";

    /**
     * Each question also carries its own answered and answer-shown flags, so those states live in
     * this list rather than in the fragments.
     */
    private ArrayList<CoktanSecmeliSoru> Sorular;

    private TextView lblKayitBilgisi,lblDogruSayisi,lblYanlisSayisi;
    /**
     * Running totals for the current list only; kayitlariYukle sets both to 0 unless a retained
     * list is being restored.
     */
    private int DogruCevaplananToplam=0;
    private int YanlisCevaplananToplam=0;

    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;


    private Toolbar toolbar;


    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinleme_anlama);

        mViewPager=(ViewPager)findViewById(R.id.viewPager);

        Ayarlar=Ayar.ayarVer(this);

        // Must run before setupToolBar and kayitlariYukle, which use both extras; the intent has
        // to carry them, since a null KategoriBasligi fails in replace and a null KategoriAdi
        // fails in equals.
        getExtra();

        setupToolBar();

        // These labels have to exist before kayitlariYukle, which writes the totals into them.
        lblDogruSayisi=(TextView)findViewById(R.id.lblDogruSayisi);
        lblYanlisSayisi=(TextView)findViewById(R.id.lblYanlisSayisi);

        kayitlariYukle();



        lblKayitBilgisi=(TextView)findViewById(R.id.lblKayitBilgisi);
        // With the pager on its first page and ten questions loaded this shows "1/10".
        lblKayitBilgisi.setText((mViewPager.getCurrentItem()+1) +"/"+Sorular.size());

        ImageButton btnOncekiSoru=(ImageButton)findViewById(R.id.btnOncekiSoru);
        btnOncekiSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the index from going below the first page.
                if(mViewPager.getCurrentItem()>0)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
            }
        });

        ImageButton btnSonrakiSoru=(ImageButton)findViewById(R.id.btnSonrakiSoru);
        btnSonrakiSoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With ten questions, pages 0 to 8 simply advance; on page 9 a new list is loaded
                // instead.
                if(mViewPager.getCurrentItem()<Sorular.size()-1)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
                else
                {
                    // Last question reached: load a new list
                    kayitlariYukle();
                    lblKayitBilgisi.setText((mViewPager.getCurrentItem()+1) +"/"+Sorular.size());
                    // The page listener set the subtitle to the new-list prompt on the last page,
                    // so the category title is put back here.
                    toolbar.setSubtitle("("+KategoriBasligi.replace("\n"," ")+")");
                }
            }
        });
        reklamYukle();

    }

    public void getExtra()
    {
        KategoriAdi=getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi=getIntent().getStringExtra("KategoriBasligi");
    }
    /**
     * Only the back item is handled; returning false for anything else leaves other menu items
     * unhandled.
     */
    private void setupToolBar() {

        toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("EnPratik Dinleme Anlama Testi");
        toolbar.setSubtitle("("+KategoriBasligi.replace("\n"," ")+")");
        toolbar.setLogo(R.drawable.app);

        toolbar.inflateMenu(R.menu.dinleme_anlama_menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.DinlemeAnlamaMenuItemGeri)
                {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Builds two clauses per category: Sorgu adds random order and an optional limit, while
     * SorguKosulu keeps only the filter, and both are passed to the database helper. Afterwards it
     * rebuilds the adapter and page listener around whichever list it ends up with.
     */
    private void kayitlariYukle()
    {
        DB db=new DB(this);


        DogruCevaplananToplam=0;
        YanlisCevaplananToplam=0;
        lblDogruSayisi.setText("0");
        lblYanlisSayisi.setText("0");
        String Sorgu="";
        String SorguKosulu="";
        if(KategoriAdi.equals("Temel"))
        {
            // The column flags are compared with the string '1', so each category selects rows
            // whose flag column holds that value.
            Sorgu=" WHERE SeviyeTemel='1' order by random()";
            SorguKosulu=" WHERE SeviyeTemel='1'";
        }
        else if (KategoriAdi.equals("Orta")) {
            Sorgu=" WHERE SeviyeOrta='1' order by random()";
            SorguKosulu=" WHERE SeviyeOrta='1'";
        }
        else if (KategoriAdi.equals("Ileri")) {
            Sorgu=" WHERE SeviyeIleri='1' order by random()";
            SorguKosulu=" WHERE SeviyeIleri='1'";
        }
        else if (KategoriAdi.equals("Cok Kullanilan")) {
            Sorgu=" WHERE SeviyeCokKullanilan='1' order by random()";
            SorguKosulu=" WHERE SeviyeCokKullanilan='1'";
        }
        else if (KategoriAdi.equals("YDS")) {
            Sorgu=" WHERE SeviyeYds='1' order by random()";
            SorguKosulu=" WHERE SeviyeYds='1'";
        }
        else if (KategoriAdi.equals("ToeflIbt")) {
            Sorgu=" WHERE SeviyeToeflIbt='1' order by random()";
            SorguKosulu=" WHERE SeviyeToeflIbt='1'";
        }
        else if (KategoriAdi.equals("GRE")) {
            Sorgu=" WHERE SeviyeGre='1' order by random()";
            SorguKosulu=" WHERE SeviyeGre='1'";
        }
        else if (KategoriAdi.equals("Rastgele")) {
            Sorgu=" order by random()";
            // Rastgele has no filter, so 1=1 keeps SorguKosulu a valid WHERE clause that matches
            // every row.
            SorguKosulu=" WHERE 1=1";
        }
        else if (KategoriAdi.equals("Ezberlediklerim")) {
            Sorgu=" WHERE EzberlenenKayit='1' order by random()";
            SorguKosulu=" WHERE EzberlenenKayit='1'";
        }
        else if(KategoriAdi.equals("Zorlandiklarim"))
        {
            Sorgu=" WHERE ZorlanilanKayit='1' order by random()";
            SorguKosulu=" WHERE ZorlanilanKayit='1'";
        }
        else if(KategoriAdi.equals("Favorilerim"))
        {
            Sorgu=" WHERE FavoriKayit='1' order by random()";
            SorguKosulu=" WHERE FavoriKayit='1'";
        }

        // A setting of 20 appends " LIMIT 20"; zero or a negative value leaves the list unlimited.
        if(Ayarlar.DinlemeAnlamaTestSoruSayisi>0)
            Sorgu+=" LIMIT "+Ayarlar.DinlemeAnlamaTestSoruSayisi;
        // After a rotation the pager restores the pages and position of the previous list, so that
        // list and its counts are kept. Once the activity has resumed nothing is retained, so
        // forward still loads a new list.
        Object[] onceki=(Object[])getLastCustomNonConfigurationInstance();
        // The array order (list, correct, wrong) must match what
        // onRetainCustomNonConfigurationInstance returns.
        if(onceki!=null)
        {
            Sorular=(ArrayList<CoktanSecmeliSoru>)onceki[0];
            DogruCevaplananToplam=(int)onceki[1];
            YanlisCevaplananToplam=(int)onceki[2];
            lblDogruSayisi.setText(DogruCevaplananToplam+"");
            lblYanlisSayisi.setText(YanlisCevaplananToplam+"");
        }
        else
            Sorular=db.getCoktanSecmeliTestDataEN(Sorgu,SorguKosulu);

        // An empty result and one with fewer than five questions each close the activity, with a
        // different message.
        if(Sorular.size()<1)
        {
            finish();
            Toast.makeText(this, "Seçilen kategoride kayıt bulunamadı!", Toast.LENGTH_LONG).show();
        }
        else if (Sorular.size()<5) {
            finish();
            Toast.makeText(this, "Seçilen kategoride test için yeterli kayıt bulunamadı!", Toast.LENGTH_LONG).show();
        }


        // A new adapter is created for every list so that its pages are rebuilt from the current
        // Sorular.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.getAdapter().notifyDataSetChanged();
        // Every new list comes through here, so the previous list's listener is removed first.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lblKayitBilgisi.setText((mViewPager.getCurrentItem()+1) +"/"+Sorular.size());
                // instantiateItem returns the fragment the adapter already holds for that position
                // or creates it, so ayarCek reaches the page now on screen.
                DinlemeAnlamaFragment f=((DinlemeAnlamaFragment) myViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem()));
                f.ayarCek();

                // On the last page the subtitle prompts for the forward button, which is what
                // loads the next list.
                if(position==Sorular.size()-1) {
                    toolbar.setSubtitle("Yeni liste için ileri butonuna tıklayın...");
                }
                else
                {
                    toolbar.setSubtitle("("+KategoriBasligi.replace("\n"," ")+")");
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Called with the result of an answer on the current page; the answered flag makes each
     * question count once per list, even if it is answered again. Dogru must be non-null, because
     * it is unboxed in the if.
     */
    public void dogruYanlisArttir(Boolean Dogru)
    {
        if(Sorular.get(mViewPager.getCurrentItem()).getSoruCevaplandi())
            return;

        Sorular.get(mViewPager.getCurrentItem()).setSoruCevaplandi(true);
        if(Dogru)
        {
            DogruCevaplananToplam++;
            lblDogruSayisi.setText(DogruCevaplananToplam+"");
        }
        else
        {
            YanlisCevaplananToplam++;
            lblYanlisSayisi.setText(YanlisCevaplananToplam+"");
        }
    }

    // Keeps the questions and counts for the activity that replaces this one on a rotation.
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The answered and shown flags travel with the list itself, so a restored list keeps them.
        return new Object[]{Sorular, DogruCevaplananToplam, YanlisCevaplananToplam};
    }

    /**
     * Marks the question on the current page; cevapGosterildiMi reads the same flag back.
     */
    public void cevapGosterildi()
    {
        Sorular.get(mViewPager.getCurrentItem()).setCevapGosterildi(true);
    }
    public boolean cevapGosterildiMi()
    {
        return Sorular.get(mViewPager.getCurrentItem()).getCevapGosterildi();
    }
    /**
     * FragmentStatePagerAdapter creates and discards pages as the user swipes, and getCount reads
     * Sorular directly.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The question text, correct answer and five choices go into arguments, so each page
            // is built from its bundle alone.
            DinlemeAnlamaFragment f=new DinlemeAnlamaFragment();
            Bundle b=new Bundle();
            b.putString("Soru",  Sorular.get(position).getSoru());
            b.putString("DogruCevap",  Sorular.get(position).getDogruCevap());
            b.putString("SecimA",  Sorular.get(position).getSecimA());
            b.putString("SecimB",  Sorular.get(position).getSecimB());
            b.putString("SecimC",  Sorular.get(position).getSecimC());
            b.putString("SecimD",  Sorular.get(position).getSecimD());
            b.putString("SecimE",  Sorular.get(position).getSecimE());

            f.setArguments(b);
            return f;
        }

        @Override
        public int getCount() {
            return Sorular.size();
        }
    }


    /**
     * Starts the ad library, requests a banner and makes the view visible once an ad has loaded,
     * if it was GONE.
     */
    private void reklamYukle()
    {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adView.getVisibility()==View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(adView.getVisibility()==View.GONE)
                {
                }

            }
        });
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity itself pauses, and resumed only after it has
        // resumed.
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
