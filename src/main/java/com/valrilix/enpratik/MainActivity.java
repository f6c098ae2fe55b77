/*
 * Shows the home screen, a toolbar plus a grid of category tiles built in code, each with an
 * internal name, a display title and an icon. A tap is routed by the tile's internal name. Tumu,
 * Ayarlar, Yedekleme, Yardim and Hakkinda start an activity straight away, Cikis finishes this
 * activity, and every other tile opens a dialog of options loaded from the secenekler string
 * array, trimmed or replaced depending on the tile. Picking an option matches its text, starts the
 * matching activity with the tile's name and title as extras, and closes the dialog.
 */
package com.valrilix.enpratik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity  {
    
    /**
     * Holds this activity so the anonymous listeners can start activities with it.
     */
    Context context;
    private GridView mGridView;
    private KategoriGridAdapter adapter;
    private ArrayList<Kategori> Kategoriler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before setupGridView, because the grid listeners read this field.
        context = this;

        setupToolBar();
        setupGridView();

        // The DB object is built only for its construction, and no reference to it is kept.
        new DB(MainActivity.this);
    }

    private void setupToolBar() {
        Toolbar ToolBar = (Toolbar) findViewById(R.id.ToolBar);
        ToolBar.setTitle(getString(R.string.app_name));
        ToolBar.setLogo(R.drawable.app);

    }


    /**
     * Builds the tile list, attaches the adapter and installs the scroll and click listeners; it
     * must run after setContentView so findViewById finds the grid.
     */
    private void setupGridView(){

        mGridView = (GridView) findViewById(R.id.gridview);
        Kategoriler=new ArrayList<>();

        // Each Kategori takes the internal name that the click handler compares, a title in which
        // \n splits the tile text into lines, and an icon resource.
        Kategori kategori;

        // The order of additions is the grid order, and gPosition in the click handler indexes
        // this list directly.
        kategori = new Kategori("Temel", "Temel\n Seviye", R.drawable.seviye_temel);
        Kategoriler.add(kategori);

        kategori = new Kategori("Orta", "Orta\n Seviye", R.drawable.seviye_orta);
        Kategoriler.add(kategori);

        kategori = new Kategori("Ileri", "İleri\n Seviye", R.drawable.seviye_ileri);
        Kategoriler.add(kategori);

        kategori = new Kategori("Cok Kullanilan", "Çok Kullanılan", R.drawable.cok_kullanilan);
        Kategoriler.add(kategori);

        kategori = new Kategori("YDS", "YDS", R.drawable.yds);
        Kategoriler.add(kategori);

        kategori = new Kategori("ToeflIbt", "TOEFL IBT", R.drawable.ibt);
        Kategoriler.add(kategori);

        kategori = new Kategori("GRE", "GRE", R.drawable.gre);
        Kategoriler.add(kategori);

        kategori = new Kategori("Rastgele", "Rastgele",  R.drawable.rastgele);
        Kategoriler.add(kategori);

        kategori = new Kategori("Ezberlediklerim", "Ezberlediklerim", R.drawable.ezberlediklerim);
        Kategoriler.add(kategori);

        kategori = new Kategori("Zorlandiklarim", "Zorlandıklarım", R.drawable.zorlandiklarim);
        Kategoriler.add(kategori);

        kategori = new Kategori("Favorilerim", "Favorilerim", R.drawable.favorilerim);
        Kategoriler.add(kategori);

        kategori = new Kategori("Tumu", "Tüm Kelimeler", R.drawable.tum_kelimeler);
        Kategoriler.add(kategori);

        kategori = new Kategori("Sozluk", "Sözlük", R.drawable.sozluk);
        Kategoriler.add(kategori);

        kategori = new Kategori("Ayarlar", "Ayarlar", R.drawable.ayarlar);
        Kategoriler.add(kategori);

        kategori = new Kategori("Yedekleme", "Yedekleme", R.drawable.yedekleme);
        Kategoriler.add(kategori);

        kategori = new Kategori("Yardim", "Yardım", R.drawable.yardim);
        Kategoriler.add(kategori);

        kategori = new Kategori("Hakkinda", "Hakkında", R.drawable.hakkinda);
        Kategoriler.add(kategori);

        kategori = new Kategori("Cikis", "Çıkış", R.drawable.cikis);
        Kategoriler.add(kategori);


        // The adapter receives the same list the click handler reads, so tile positions and list
        // indices always agree.
        adapter = new KategoriGridAdapter(this,Kategoriler);
        mGridView.setAdapter(adapter);

        // Every change of scroll state (starting, flinging, stopping) redraws all tiles; onScroll
        // itself does nothing.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int gPosition, long id) {



                // Names are compared exactly, so changing a tile's first constructor argument
                // drops it out of its branch and into the option dialog below.
                if (Kategoriler.get(gPosition).getAdi().equals("Tumu")) {


                    // Tumu opens the word list directly with its name and title, the same screen
                    // the Kelimeleri Listele option reaches through the dialog.
                    Intent intent = new Intent(MainActivity.this, KayitlarActivity.class);
                    intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                    intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                    context.startActivity(intent);


                } else if (Kategoriler.get(gPosition).getAdi().equals("Ayarlar")) {
                    Intent intent = new Intent(MainActivity.this, AyarlarActivity.class);
                    startActivity(intent);

                } else if (Kategoriler.get(gPosition).getAdi().equals("Yedekleme")) {

                    Intent intent = new Intent(MainActivity.this, YedeklemeActivity.class);
                    startActivity(intent);
                } else if (Kategoriler.get(gPosition).getAdi().equals("Yardim")) {

                    Intent intent = new Intent(MainActivity.this, YardimActivity.class);
                    startActivity(intent);

                } else if (Kategoriler.get(gPosition).getAdi().equals("Hakkinda")) {

                    Intent intent = new Intent(MainActivity.this, HakkindaActivity.class);
                    startActivity(intent);

                } else if (Kategoriler.get(gPosition).getAdi().equals("Cikis")) {

                    // Ends only this activity; whatever the back stack holds below it is left
                    // alone.
                    finish();

                } else {


                    // Every tile that is not matched above, such as the level or exam tiles, lands
                    // here and gets an option dialog.
                    LayoutInflater factory = LayoutInflater.from(MainActivity.this);
                    final View menuDialogPenceresi = factory.inflate(R.layout.secim_menu_layout, null);
                    final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setView(menuDialogPenceresi);
                    final android.app.AlertDialog menuDialog = builder.create();

                    TextView baslik = (TextView) menuDialogPenceresi.findViewById(R.id.baslik);
                    // Turns a two-line tile title into one line, e.g. "Temel\n Seviye" becomes
                    // "Temel  Seviye" with two spaces, since the title already has a space after
                    // the newline.
                    baslik.setText(Kategoriler.get(gPosition).getBaslik().replace("\n", " "));


                    ListView secenekListView = (ListView) menuDialogPenceresi.findViewById(R.id.secenekListView);
                    // Copies into an ArrayList because the fixed-size list from Arrays.asList
                    // would throw on remove and clear.
                    final ArrayList<String> secenekler = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.secenekler)));

                    if (Kategoriler.get(gPosition).getAdi().equals("Ezberlediklerim")) {
                        // Ezberlediklerim loses the first option from the array and Rastgele the
                        // last; all other tiles keep the full set.
                        secenekler.remove(0);

                    }else if(Kategoriler.get(gPosition).getAdi().equals("Rastgele")){

                        secenekler.remove(secenekler.size()-1);

                    }else if (Kategoriler.get(gPosition).getAdi().equals("Sozluk")) {

                        // For Sozluk the options are replaced by four dictionary choices, which
                        // only the last branch of the option handler matches.
                        secenekler.clear();
                        secenekler.addAll(Arrays.asList("İngilizce - Türkçe","Türkçe - İngilizce", "Phrasal", "Irregular"));
                    }

                    // Shows each option as plain text in the platform's simple_list_item_1 row,
                    // through its text1 view.
                    ArrayAdapter Kelimeler = new ArrayAdapter(MainActivity.this,android.R.layout.simple_list_item_1, android.R.id.text1, secenekler);
                    secenekListView.setAdapter(Kelimeler);
                    secenekListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int secenekPosition, long id) {

                            // Options are told apart by their exact text, so the strings here must
                            // match the secenekler array; a text that matches no branch just
                            // closes the dialog.
                            if (secenekler.get(secenekPosition).equals("Kelime Öğrenme")) {
                                Intent intent = new Intent(MainActivity.this, OgrenActivity.class);
                                intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                                intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                                context.startActivity(intent);


                            } else if (secenekler.get(secenekPosition).equals("EN - TR Çoktan Seçmeli Test") || secenekler.get(secenekPosition).equals("TR - EN Çoktan Seçmeli Test")) {

                                String soruDili;

                                // The quiz direction comes from the option text: "TR - EN Çoktan
                                // Seçmeli Test" sends TR, and the EN - TR option sends EN.
                                if(secenekler.get(secenekPosition).equals("TR - EN Çoktan Seçmeli Test"))
                                    soruDili="TR";
                                else
                                    soruDili="EN";


                                Intent intent = new Intent(MainActivity.this, CoktanSecmeliActivity.class);
                                intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                                intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                                intent.putExtra("SoruDili",soruDili);
                                context.startActivity(intent);

                            }else if (secenekler.get(secenekPosition).equals("Dinleme Anlama Testi")) {

                                Intent intent = new Intent(MainActivity.this, DinlemeAnlamaActivity.class);
                                intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                                intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                                context.startActivity(intent);

                            } else if (secenekler.get(secenekPosition).equals("Kelime Yazma Testi")) {

                                Intent intent = new Intent(MainActivity.this, YazmaActivity.class);
                                intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                                intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                                context.startActivity(intent);

                            } else if (secenekler.get(secenekPosition).equals("Kelime Eşleştirme")) {

                                Intent intent = new Intent(MainActivity.this, EslestirmeActivity.class);
                                intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                                intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                                context.startActivity(intent);


                            } else if (secenekler.get(secenekPosition).equals("Kelimeleri Listele")) {

                                Intent intent = new Intent(MainActivity.this, KayitlarActivity.class);
                                intent.putExtra("KategoriAdi", Kategoriler.get(gPosition).getAdi());
                                intent.putExtra("KategoriBasligi", Kategoriler.get(gPosition).getBaslik());
                                context.startActivity(intent);


                            }else if (secenekler.get(secenekPosition).equals("İngilizce - Türkçe")|| secenekler.get(secenekPosition).equals("Türkçe - İngilizce") || secenekler.get(secenekPosition).equals("Phrasal")|| secenekler.get(secenekPosition).equals("Irregular")) {

                                Intent intent = new Intent(MainActivity.this, SozlukActivity.class);
                                // Dictionary screens get the chosen option text under the
                                // "Kategori" key, unlike the other screens, which get KategoriAdi
                                // and KategoriBasligi.
                                intent.putExtra("Kategori", secenekler.get(secenekPosition));
                                startActivity(intent);


                            }

                            // Runs after any option choice, including one that matched no branch.
                            menuDialog.dismiss();
                        }
                    });


                    // Unlike the delete confirmation in ListAdapter, this dialog can be closed
                    // with back or a tap outside it.
                    menuDialog.setCancelable(true);
                    menuDialog.show();
                }

            }
        });


    }




}
