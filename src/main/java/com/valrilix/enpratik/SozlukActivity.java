/*
 * Shows the dictionary entries of one category as an alphabetical list and narrows it as the user
 * types in the toolbar search box. onCreate reads the category, builds the toolbar, and queues the
 * first load to run once the main thread is idle. Loading fills the shared Kobra.SozlukKayitlari
 * list, which the adapter shows and which an empty search returns to. Searches query the table
 * again using the settings in Ayarlar, which the search settings dialog saves to the database and
 * reloads. A list-choice dialog switches between all entries and favourites only, and returning
 * from another screen repeats the last search.
 */
package com.valrilix.enpratik;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SozlukActivity extends AppCompatActivity {

    /**
     * Looked up again on each load rather than once in onCreate.
     */
    private RecyclerView KayitListesi;
    private SozlukListAdapter adapter;

    /**
     * Replaced by the "Kategori" intent extra in onCreate. It chooses the table to read and is
     * shown as the toolbar subtitle.
     */
    private String Kategori = "İngilizce - Türkçe";
    /**
     * Holds the last non-empty search text, or empty when no search is active. onActivityResult
     * uses it to decide whether to repeat the query.
     */
    private String ArananStr = "";
    private SearchView tbAra;

    /**
     * True while only favourites are listed. While it is set, kayitlariFiltrele adds a FavoriKayit
     * condition so that searches stay within the favourites.
     */
    private Boolean FavoriKayitListesiGoruntuleniyor = false;
    /**
     * Holds the search mode SozlukAramaModu (0 prefix, 1 contains, 2 exact) and the field
     * SozlukAranacakAlan (0 word, 1 meaning), as the filter and the dialog map them.
     */
    Ayar Ayarlar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sozluk);

        getExtra();
        setupToolBar();

        // Returning false removes the handler after its first run, so the list is loaded once,
        // after the layout and toolbar have been set up.
        MessageQueue.IdleHandler mIdleHandler = () -> {
            kayitlariYukle("");
            return false;
        };
        Looper.myQueue().addIdleHandler(mIdleHandler);

        // kayitlariFiltrele reads these settings, so they must be set before the first search
        // arrives.
        Ayarlar = Ayar.ayarVer(SozlukActivity.this);

    }

    private void getExtra() {
        Kategori = getIntent().getStringExtra("Kategori");
    }

    private void setupToolBar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.ToolBar);
        toolBar.setTitle("EnPratik Sözlük");
        toolBar.setSubtitle(Kategori);
        toolBar.setLogo(R.drawable.app);
        toolBar.inflateMenu(R.menu.sozluk_menu);

        setSupportActionBar(toolBar);
    }

    /**
     * The argument is appended straight after "SELECT * FROM Table", so it must be empty or start
     * with a space and a WHERE clause, for example " Where FavoriKayit='1'". Each call replaces
     * the shared Kobra list and the adapter.
     */
    private void kayitlariYukle(String FavoriKayitlarKosulu) {

        KayitListesi = (RecyclerView) findViewById(R.id.KayitListesi);

        final TextView lblYukleniyor = (TextView) findViewById(R.id.lblYukleniyor);

        // Time in whole seconds, which the thread below uses to decide whether to keep the loading
        // label up.
        final Long StartTsLong = System.currentTimeMillis() / 1000;
        // The list stays hidden until the thread below swaps the two views back.
        lblYukleniyor.setVisibility(View.VISIBLE);
        KayitListesi.setVisibility(View.GONE);

        DB db = new DB(SozlukActivity.this);

        String SorguStr = "SELECT * FROM EnTr";
        // "Türkçe - İngilizce" reads TrEn, "Phrasal" reads Phrasal and "Irregular" reads
        // Irregular. Any other label keeps EnTr.
        if (Kategori.equals("Türkçe - İngilizce"))
            SorguStr = "SELECT * FROM TrEn";
        else if (Kategori.equals("Phrasal"))
            SorguStr = "SELECT * FROM Phrasal";
        else if (Kategori.equals("Irregular"))
            SorguStr = "SELECT * FROM Irregular";

        // A favourites load on the default table runs "SELECT * FROM EnTr Where FavoriKayit='1'
        // order by Kelime COLLATE NOCASE ASC", which sorts words ignoring case.
        Kobra.SozlukKayitlari = db.getSozlukData(SorguStr + FavoriKayitlarKosulu + " order by Kelime COLLATE NOCASE ASC");

        // finish() only schedules the close, so the rest of this method still runs on the empty
        // list.
        if (Kobra.SozlukKayitlari.size() < 1) {
            finish();

            Toast.makeText(SozlukActivity.this, "Seçilen kategoride kayıt bulunamadı!", Toast.LENGTH_LONG).show();
        }

        // The adapter is given the shared list itself, so setFilter(Kobra.SozlukKayitlari) later
        // returns to exactly this result.
        adapter = new SozlukListAdapter(SozlukActivity.this, Kobra.SozlukKayitlari, Kategori);
        KayitListesi.setAdapter(adapter);

        LinearLayoutManager layout = new LinearLayoutManager(SozlukActivity.this);
        layout.setOrientation(RecyclerView.VERTICAL);
        KayitListesi.setLayoutManager(layout);

        // Timestamps are whole seconds, so the check only sees whether a second boundary was
        // crossed. A start at 10.9 s and an end at 11.1 s gives 11 - 10 = 1, and the pause is
        // skipped. The pause runs on its own thread so the loading label is drawn meanwhile; the
        // views are switched back on the main thread.
        new Thread(new Runnable() {
            public void run() {
                Long EndTsLong = System.currentTimeMillis() / 1000;

                if (EndTsLong - StartTsLong < 1) {

                    try {
                        // If the pause is interrupted it ends early, and the views are still
                        // switched.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        lblYukleniyor.setVisibility(View.GONE);
                        KayitListesi.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();

    }

    /**
     * Empty text restores the list from the last load without touching the database. Other text
     * runs a new LIKE query on the category's table. ListeScrollEnabled chooses whether the list
     * then jumps to the top.
     */
    private void kayitlariFiltrele(String aranacak, boolean ListeScrollEnabled) {
        if (!aranacak.equals("")) {
            List<SozlukKaydi> filteredModelList = new ArrayList<>();

            String FilteredAranacak = "";

            // Single quotes are doubled so that the typed text stays inside the SQL string
            // literal. Typing o'cl gives 'o''cl%' in mode 0, '%o''cl%' in mode 1 and 'o''cl' in
            // mode 2; mode 2 has no wildcards, so LIKE has to match the whole value.
            if (Ayarlar.SozlukAramaModu == 0)
                FilteredAranacak = "'" + aranacak.replace("'", "''") + "%'";
            else if (Ayarlar.SozlukAramaModu == 1)
                FilteredAranacak = "'%" + aranacak.replace("'", "''") + "%'";
            else if (Ayarlar.SozlukAramaModu == 2)
                FilteredAranacak = "'" + aranacak.replace("'", "''") + "'";;

            // The condition is appended after the pattern so it joins the WHERE clause, as in Like
            // 'ab%' AND FavoriKayit='1'.
            if (FavoriKayitListesiGoruntuleniyor)
                FilteredAranacak += " AND FavoriKayit='1'";

            ArrayList<SozlukKaydi> yeniListe;

            if (Ayarlar.SozlukAranacakAlan == 0) { // Kelimeler

                DB db = new DB(SozlukActivity.this);
                // The table name comes from Tosun.getSozlukTabloAdi, not from the mapping in
                // kayitlariYukle.
                yeniListe = db.getSozlukData("Select * from " + Tosun.getSozlukTabloAdi(Kategori) + " Where Kelime Like " + FilteredAranacak + " order by Kelime COLLATE NOCASE ASC");

            }
            else {
                // Anlamlar

                String AnlamlardaAranacak = FilteredAranacak;

                // Tam eşleşme modunda anlamlar içinde geçen kelime aranır
                if (Ayarlar.SozlukAramaModu == 2) {
                    // The pattern is rebuilt here, so the favourite condition added above is lost
                    // and has to be added again.
                    AnlamlardaAranacak = "'%" + aranacak.replace("'", "''") + "%'";
                    if (FavoriKayitListesiGoruntuleniyor)
                        AnlamlardaAranacak += " AND FavoriKayit='1'";
                }

                DB db = new DB(SozlukActivity.this);
                yeniListe = db.getSozlukData("Select * from " + Tosun.getSozlukTabloAdi(Kategori) + " Where Anlam Like " + AnlamlardaAranacak + " order by Kelime COLLATE NOCASE ASC");
            }

            // Saved only for non-empty searches, so that onActivityResult can rerun the same
            // query.
            ArananStr = aranacak;
            // The results replace only what the adapter shows; the shared Kobra list is left
            // unchanged.
            adapter.setFilter(yeniListe);

        }
        else {
            ArananStr = "";
            // Goes back to whatever the last load produced, either all entries or favourites only.
            adapter.setFilter(Kobra.SozlukKayitlari);
        }

        // Any exception from the scroll is ignored.
        if (ListeScrollEnabled) {
            try {
                KayitListesi.scrollToPosition(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a dialog with two spinners preset from Ayarlar. Apply maps the chosen texts back to
     * 0, 1 or 2, writes them to the Ayar table and reloads the settings. Cancel, or closing the
     * dialog, leaves the settings as they were. The shown list is not filtered again, so the new
     * settings take effect on the next keystroke.
     */
    private void aramaAyarlariniYapilandir() {

        LayoutInflater layoutInflater = LayoutInflater.from(SozlukActivity.this);
        @SuppressLint("InflateParams") final View promptView = layoutInflater.inflate(R.layout.kelime_arama_ayar_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SozlukActivity.this);
        alertDialogBuilder.setView(promptView);

        final AlertDialog alertD = alertDialogBuilder.create();

        final TextView lblBaslik = (TextView) promptView.findViewById(R.id.lblBaslik);
        lblBaslik.setText("ARAMA AYARLARI");

        final Spinner spinnerAranacakAlan = (Spinner) promptView.findViewById(R.id.spinnerAranacakAlan);
        ArrayList<String> AranacakAlanListesi = new ArrayList<String>();
        AranacakAlanListesi.add("Kelimelerde");
        AranacakAlanListesi.add("Anlamlarda");
        ArrayAdapter<String> adapterAranacakAlan = new ArrayAdapter<String>(SozlukActivity.this, R.layout.spinner_item, AranacakAlanListesi);
        spinnerAranacakAlan.setAdapter(adapterAranacakAlan);

        // Stored values are spinner positions (0 Kelimelerde, 1 Anlamlarda). If the stored value
        // is out of range, the first item stays selected.
        if(Ayarlar.SozlukAranacakAlan < AranacakAlanListesi.size())
            spinnerAranacakAlan.setSelection(Ayarlar.SozlukAranacakAlan);

        final Spinner spinnerAramaModu = (Spinner) promptView.findViewById(R.id.spinnerAramaModu);
        ArrayList<String> AramaModlari = new ArrayList<>();
        AramaModlari.add("a*");
        AramaModlari.add("*a*");
        AramaModlari.add("Tam Eşleşme");
        ArrayAdapter<String> adapterAramaModu = new ArrayAdapter<String>(SozlukActivity.this, R.layout.spinner_item, AramaModlari);
        spinnerAramaModu.setAdapter(adapterAramaModu);

        if(Ayarlar.SozlukAramaModu < AramaModlari.size())
            spinnerAramaModu.setSelection(Ayarlar.SozlukAramaModu);

        Button btnUygula = (Button) promptView.findViewById(R.id.btnUygula);
        btnUygula.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int AranacakAlanDegeri = 0;
                int AramaModuDegeri = 0;

                // The choice is found by comparing the item text, so any item other than
                // "Anlamlarda" gives 0.
                if (AranacakAlanListesi.get(spinnerAranacakAlan.getSelectedItemPosition()).equals("Anlamlarda")) {
                    AranacakAlanDegeri = 1;
                }

                if (AramaModlari.get(spinnerAramaModu.getSelectedItemPosition()).equals("*a*")) {
                    AramaModuDegeri = 1;
                }
                else if (AramaModlari.get(spinnerAramaModu.getSelectedItemPosition()).equals("Tam Eşleşme")) {
                    AramaModuDegeri = 2;
                }

                DB db = new DB(SozlukActivity.this);
                // The UPDATE has no WHERE clause, so every row of Ayar is written.
                db.komutCalistir("Update Ayar set SozlukAranacakAlan='" + AranacakAlanDegeri + "', SozlukAramaModu='" + AramaModuDegeri + "'");

                // The settings are reloaded here so that kayitlariFiltrele sees the new values.
                Ayarlar = Ayar.ayarVer(SozlukActivity.this);

                alertD.dismiss();
            }
        });

        Button btnVazgec = (Button) promptView.findViewById(R.id.btnVazgec);
        btnVazgec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });

        alertD.setCancelable(true);
        alertD.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.MenuItemGeri) {
            finish();
        } else if (item.getItemId() == R.id.MenuItemEkle) {
            // Opens the entry screen with IslemTuru 1 and the current category. Its result reaches
            // onActivityResult, which ignores the request code.
            Intent intent = new Intent(SozlukActivity.this, SozlukIslemActivity.class);
            intent.putExtra("IslemTuru", 1);
            intent.putExtra("Kategori", Kategori);
            startActivityForResult(intent, 1);
        } else if (item.getItemId() == R.id.MenuItemAramaAyarlari) {
            aramaAyarlariniYapilandir();
        } else if (item.getItemId() == R.id.MenuItemListele) {

            LayoutInflater layoutInflater = LayoutInflater.from(SozlukActivity.this);
            @SuppressLint("InflateParams") final View promptView = layoutInflater.inflate(R.layout.sozluk_favori_liste_secimi, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SozlukActivity.this);
            alertDialogBuilder.setView(promptView);

            final AlertDialog alertD = alertDialogBuilder.create();

            final TextView lblBaslik = (TextView) promptView.findViewById(R.id.lblBaslik);
            lblBaslik.setText("LİSTE SEÇİMİ...");

            Button btnTumKayitlariListele = (Button) promptView.findViewById(R.id.btnTumKayitlariListele);
            btnTumKayitlariListele.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertD.dismiss();

                    // The search box is emptied without submitting and is collapsed, so the
                    // reloaded list starts out unfiltered.
                    tbAra.setQuery("", false);
                    tbAra.clearFocus();
                    if (!tbAra.isIconified())
                        tbAra.setIconified(true);

                    // The flag is set before the reload so that later searches leave out the
                    // favourite condition.
                    FavoriKayitListesiGoruntuleniyor = false;
                    kayitlariYukle("");
                }
            });

            Button btnFavoriKayitlariListele = (Button) promptView.findViewById(R.id.btnFavoriKayitlariListele);
            btnFavoriKayitlariListele.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertD.dismiss();

                    tbAra.setQuery("", false);
                    tbAra.clearFocus();
                    if (!tbAra.isIconified())
                        tbAra.setIconified(true);

                    DB db = new DB(SozlukActivity.this);

                    // First checks that at least one favourite exists. If there is none, the full
                    // list is reloaded and a message explains why.
                    if (db.isExists("Select * From " + Tosun.getSozlukTabloAdi(Kategori) + " Where FavoriKayit=1")) {
                        FavoriKayitListesiGoruntuleniyor = true;
                        // The clause starts with a space, as kayitlariYukle requires.
                        kayitlariYukle(" Where FavoriKayit='1'");
                    } else {
                        FavoriKayitListesiGoruntuleniyor = false;
                        kayitlariYukle("");
                        Toast.makeText(SozlukActivity.this, "Seçilen kategoride favori kayıt bulunamadı!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            alertD.setCancelable(true);
            alertD.show();
        }

        // Returns true for every item, including any the branches above do not handle.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sozluk_menu, menu);

        // tbAra is assigned only here, and the list-choice handlers use it, so they depend on this
        // menu having been created.
        tbAra = (SearchView) menu.findItem(R.id.menu_ara).getActionView();
        // Integer.MAX_VALUE lets the expanded search view fill the whole toolbar width.
        tbAra.setMaxWidth(Integer.MAX_VALUE);

        ImageView searchButton = (ImageView) tbAra.findViewById(R.id.search_button);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ara_icon);
        searchButton.setImageDrawable(drawable);

        // Every change to the text queries the database again and scrolls to the top. Returning
        // false on submit leaves submit handling to the default.
        tbAra.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                kayitlariFiltrele(s, true);

                return true;
            }
        });


        return true;
    }

    /**
     * Runs for any request and result code. The previous search is repeated without scrolling,
     * or with none the full list is handed back, then the list is redrawn so changes made on the
     * other screen appear.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ArananStr.equals(""))
            kayitlariFiltrele(ArananStr, false);
        else
            adapter.setFilter(Kobra.SozlukKayitlari);

        adapter.notifyDataSetChanged();
    }

}
