/*
 * Lists the words of one category in a RecyclerView and filters them as the user types; the
 * category is chosen by the KategoriAdi and KategoriBasligi intent extras. onCreate reads the
 * extras, builds the toolbar, loads the category's rows into the shared Kobra.Kelimeler list and
 * only then loads the search settings. The category key picks both a full query and a bare
 * condition, SearchWhereStr, which each search joins with a LIKE on En or Tr according to the
 * stored settings. The last search text is kept in ArananStr, so the search can be rerun after the
 * EzberlenenKayit reset or after the add or edit screen returns.
 */
package com.valrilix.enpratik;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class KayitlarActivity extends AppCompatActivity {

    private RecyclerView KayitListesi;
    private String KategoriAdi="";
    private String KategoriBasligi="";
    /**
     * The category condition without WHERE or ORDER BY, so that a search can append AND clauses to
     * it.
     */
    private String SearchWhereStr="";
    /**
     * The last non-empty search text, or empty when there is none; a non-empty value makes later
     * refreshes rerun the search instead of showing the full list.
     */
    private String ArananStr="";
    private ListAdapter adapter;
    private Ayar Ayarlar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayitlar);

        // Must run before setupToolBar, which puts KategoriBasligi in the subtitle, and before
        // kayitlariYukle, which branches on KategoriAdi.
        getExtra();
        setupToolBar();
        // Ayarlar is read only when a non-empty search is filtered or when the settings dialog
        // opens, so it can be loaded after the list.
        kayitlariYukle();

        //Ayar Sınıfı
        Ayarlar=Ayar.ayarVer(this);
    }

    public void getExtra(){
        KategoriAdi=getIntent().getStringExtra("KategoriAdi");
        KategoriBasligi=getIntent().getStringExtra("KategoriBasligi");
    }

    private void setupToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("Kelime Listesi");
        // Newlines in the title become spaces because the subtitle is a single line, e.g.
        // Temel\nSeviye is shown as (Temel Seviye).
        toolbar.setSubtitle("("+KategoriBasligi.replace("\n", " ")+")");
        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.kayitlar_menu);
        setSupportActionBar(toolbar);
    }

    private void kayitlariYukle() {
        KayitListesi = (RecyclerView) findViewById(R.id.KayitListesi);
        DB db = new DB(this);
        // Each branch sets where, the full clause for this load, and SearchWhereStr, the same test
        // alone for searches; keys are compared case-sensitively, and any unmatched key falls to
        // the last branch.
        String where="";

        //Seçilen kategoriye göre
        if(KategoriAdi.equals("Temel")){
            where=" WHERE SeviyeTemel='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeTemel='1'";
        }else if(KategoriAdi.equals("Orta")){
            where=" WHERE SeviyeOrta='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeOrta='1'";
        }else if(KategoriAdi.equals("Ileri")) {
            where=" WHERE SeviyeIleri='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeIleri='1'";
        }else if(KategoriAdi.equals("Cok Kullanilan")){
            where=" WHERE SeviyeCokKullanilan='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeCokKullanilan='1'";
        }else if(KategoriAdi.equals("YDS")){
            where=" WHERE SeviyeYds='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeYds='1'";
        }else if(KategoriAdi.equals("ToeflIbt")){
            where=" WHERE SeviyeToeflIbt='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeToeflIbt='1'";
        }else if(KategoriAdi.equals("GRE")){
            where=" WHERE SeviyeGre='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="SeviyeGre='1'";
        }else if(KategoriAdi.equals("Ezberlediklerim")){
            where=" WHERE EzberlenenKayit='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="EzberlenenKayit='1'";
        }else if(KategoriAdi.equals("Zorlandiklarim")){
            where=" WHERE ZorlanilanKayit='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="ZorlanilanKayit='1'";
        }else if(KategoriAdi.equals("Favorilerim")){
            where=" WHERE FavoriKayit='1' ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="FavoriKayit='1'";
        }else{
            // Any other key, such as "Tumu", loads every row in En order. '1'='1' is
            // always true, so the search query stays well formed.
            where=" ORDER BY En COLLATE NOCASE ASC";
            SearchWhereStr="'1'='1'";
        }

        // Kobra.Kelimeler holds the unfiltered category list: it is handed back when the search is
        // cleared and changed in place by the EzberlenenKayit reset.
        Kobra.Kelimeler=db.getData(where);

        //Kategoride kelime yok ise
        if(Kobra.Kelimeler.size()<1){
            // finish only schedules the close and does not return, so the code below still runs
            // and attaches the adapter to the empty list.
            this.finish();
            Toast.makeText(this,"Seçilen kategoride kelime bulunamadı!",Toast.LENGTH_LONG).show();
        }

        //Adapter
        Kategori kategori = new Kategori(
                KategoriAdi,
                KategoriBasligi,
                0 //Kullanılmıyor
        );

        // The adapter gets the same list object as Kobra.Kelimeler; setFilter later receives
        // either search results or this list again.
        adapter = new ListAdapter(this,Kobra.Kelimeler,kategori);
        KayitListesi.setAdapter(adapter);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        KayitListesi.setLayoutManager(layoutmanager);
    }

    /**
     * Reruns the category query with a LIKE on the typed text: mode 0 matches the start, 1 any
     * part and 2 the whole value. For example, FiltreStr go with mode 0 and field 0 in category
     * Temel gives Where SeviyeTemel='1' AND En Like 'go%' order by En COLLATE NOCASE ASC. An empty
     * FiltreStr clears the search and hands back the full list, and a true
     * AramaTemizlendiktenSonraYukariCik scrolls to the top in either case.
     */
    private void kayitlariFiltrele(String FiltreStr,boolean AramaTemizlendiktenSonraYukariCik){

        String OSorguCumlesi="";

        if(!FiltreStr.equals("")) {
            ArrayList<Kelime> Sonuclar = new ArrayList<>();
            String OAranan_Str="";

            //Arama Modu
            switch (Ayarlar.KelimeAramaAramaModu){
                // Single quotes are doubled so a typed apostrophe stays inside the SQL string
                // literal, e.g. don't becomes 'don''t%'.
                case 0:OAranan_Str="'"+ FiltreStr.replace("'", "''")+"%'"; break;
                case 1:OAranan_Str="'%"+FiltreStr.replace("'", "''")+"%'"; break;
                case 2:OAranan_Str="'"+FiltreStr.replace("'", "''")+"'"; break;
            }

            //Aranacak Alan
            if(Ayarlar.KelimeAramaAranacakAlan ==0){ //Kelimelerde Ara
                OSorguCumlesi=" Where "+SearchWhereStr +" AND En Like "+OAranan_Str+" order by En COLLATE NOCASE ASC";
            }else{ //Anlamda Ara
                if(Ayarlar.KelimeAramaAramaModu ==2){ //Anlamlar için TAM EŞLEŞME arka ve önden % işareti konur...
                    OAranan_Str="'%"+FiltreStr.replace("'", "''")+"%'";
                }
                OSorguCumlesi=" Where "+SearchWhereStr +" AND Tr Like "+OAranan_Str+" order by En COLLATE NOCASE ASC";
            }

            //Kelimeleri Çekelim...
            Sonuclar = new DB(this).getData(OSorguCumlesi);

            //Aranan Kaydediliyor
            ArananStr =FiltreStr;

            //Sonucu Liste ile bağlayalım
            adapter.setFilter(Sonuclar);

        }else{
            //Arama Temizlenmiş demektir
            //Aranan Kaydediliyor
            ArananStr ="";

            adapter.setFilter(Kobra.Kelimeler);
        }

        //Aramadan sonra yukarı çık
        if(AramaTemizlendiktenSonraYukariCik) {
            try {
                KayitListesi.scrollToPosition(0);
            }catch(Exception e){}
        }
    }

    /**
     * Shows a dialog whose two spinner positions equal the stored codes: field 0 Kelimelerde and 1
     * Anlamlarda; mode 0 a*, 1 *a* and 2 Tam Eşleşme. Apply writes them and reloads Ayarlar, but
     * the current results are not filtered again, so the new settings take effect on the next text
     * change.
     */
    private void aramaAyarlariniYapilandir(){

        LayoutInflater layoutInflater=LayoutInflater.from(this);
        View view=layoutInflater.inflate(R.layout.kelime_arama_ayar_layout, null);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog ayarDialog=builder.create();

        ((TextView)view.findViewById(R.id.lblBaslik)).setText("ARAMA AYARLARI");


        final Spinner spinnerAranacakAlan= (Spinner) view.findViewById(R.id.spinnerAranacakAlan);
        final ArrayList AranacakAlanListesi=new ArrayList<String>();
        AranacakAlanListesi.add("Kelimelerde");
        AranacakAlanListesi.add("Anlamlarda");
        ArrayAdapter aranacakAlanListesiAdapter=new ArrayAdapter(this,R.layout.spinner_item,AranacakAlanListesi);
        spinnerAranacakAlan.setAdapter(aranacakAlanListesiAdapter);
        // A stored code past the end of the list leaves the spinner on its first entry.
        if(Ayarlar.KelimeAramaAranacakAlan<AranacakAlanListesi.size()) {
            spinnerAranacakAlan.setSelection(Ayarlar.KelimeAramaAranacakAlan);
        }

        final Spinner spinnerAramaModu= (Spinner) view.findViewById(R.id.spinnerAramaModu);
        final ArrayList AramaModlari=new ArrayList<String>();
        AramaModlari.add("a*");
        AramaModlari.add("*a*");
        AramaModlari.add("Tam Eşleşme");
        ArrayAdapter<String> aramaModlariAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item,AramaModlari);
        spinnerAramaModu.setAdapter(aramaModlariAdapter);
        if(Ayarlar.KelimeAramaAramaModu<AramaModlari.size()) {
            spinnerAramaModu.setSelection(Ayarlar.KelimeAramaAramaModu);
        }

        Button btnUygula=(Button)view.findViewById(R.id.btnUygula);
        btnUygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int yAranacakAlan=0;
                int yAramaModu=0;
                // Labels are mapped back to codes by their text, so they must stay identical to
                // the strings added above; anything unmatched stays 0.
                if(AranacakAlanListesi.get(spinnerAranacakAlan.getSelectedItemPosition()).equals("Anlamlarda")){
                    yAranacakAlan=1;
                }
                if(AramaModlari.get(spinnerAramaModu.getSelectedItemPosition()).equals("*a*")){
                    yAramaModu=1;
                }else if(AramaModlari.get(spinnerAramaModu.getSelectedItemPosition()).equals("Tam Eşleşme")){
                    yAramaModu=2;
                }

                // The UPDATE has no WHERE, so every row of the Ayar table gets the new codes.
                String sql="Update Ayar set KelimeAramaAranacakAlan='"+yAranacakAlan+"', KelimeAramaAramaModu='"+yAramaModu+"'";
                new DB(KayitlarActivity.this).komutCalistir(sql);

                //Ayar sınıfını güncelle
                Ayarlar=Ayar.ayarVer(KayitlarActivity.this);

                //Dialog'u kapat
                ayarDialog.dismiss();
            }
        });

        Button btnVazgec=(Button)view.findViewById(R.id.btnVazgec);
        btnVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Dialog'u kapat
                ayarDialog.dismiss();
            }
        });

        ayarDialog.setCancelable(true);
        ayarDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //SearchView
        getMenuInflater().inflate(R.menu.kayitlar_menu, menu);
        // Integer.MAX_VALUE lets the expanded search box take the whole toolbar width instead of
        // the default cap.
        final SearchView searchView=(SearchView)menu.findItem(R.id.menu_ara).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        final ImageView searchButton = (ImageView)searchView.findViewById(R.id.search_button);
        Drawable drawable=ContextCompat.getDrawable(this,R.drawable.ara_icon);
        searchButton.setImageDrawable(drawable);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default handling, because
            // filtering already runs on each text change.
            return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, including when the box is emptied, which restores the
                // full list and scrolls to the top.
                kayitlariFiltrele(newText,true);
            return true;
            }
        });

        // The add item appears only for Tumu and the reset item only for Ezberlediklerim; other
        // items keep the visibility given by the menu resource.
        if(KategoriAdi.equals("Tumu")){
            menu.findItem(R.id.menu_btn_ekle).setVisible(true);
        }else if(KategoriAdi.equals("Ezberlediklerim")){
            menu.findItem(R.id.menu_btn_ezberlenen_sifirla).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.menu_geri_btn){
            finish();
        }else if(item.getItemId()==R.id.menu_btn_ekle){
            Intent intent=new Intent(this, KelimeIslemActivity.class);
            intent.putExtra("IslemTuru",1);
            // IslemTuru 1 with request code 1 opens the add screen; onActivityResult ignores the
            // code, so add and edit refresh the list the same way.
            startActivityForResult(intent,1);
        }else if(item.getItemId()==R.id.menu_btn_ezberlenen_sifirla){
            LayoutInflater layoutInflater=LayoutInflater.from(this);
            View view=layoutInflater.inflate(R.layout.onay_dialog_layout, null);
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setView(view);
            final AlertDialog onayDialog=builder.create();

            ((TextView)view.findViewById(R.id.lblBaslik)).setText("EMİN MİSİNİZ?");
            ((TextView)view.findViewById(R.id.lblIcerik)).setText("Ezberlenen kelimeler listesini sıfırlamak üzeresiniz...\nTüm kelimeler ezberlenmedi olarak işaretlenecek...\nİşleme devam edilsin mi?");

            Button btnHayir=(Button)view.findViewById(R.id.btnHayir);
            btnHayir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onayDialog.dismiss();
                }
            });

            Button btnEvet=(Button)view.findViewById(R.id.btnEvet);
            btnEvet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onayDialog.dismiss();

                    //Veritabanı Update
                    new DB(KayitlarActivity.this).komutCalistir("UPDATE kelime set EzberlenenKayit='0'");

                    //Kelimeler Listesi Update
                    for(int i=0; i<Kobra.Kelimeler.size(); i++){
                        // The database write above has no WHERE, so every word loses the flag, not
                        // only this category's words; the loop mirrors that in Kobra.Kelimeler
                        // because the list is not reloaded from the database.
                        if(Kobra.Kelimeler.get(i).getEzberlenenKayit()==1){
                            Kobra.Kelimeler.get(i).setEzberlenenKayit(0);
                        }
                    }

                    // Shown rows come from the typed search, so it is run again.
                    if(!ArananStr.equals("")){
                        kayitlariFiltrele(ArananStr,false);
                    }

                    // Redraws whatever rows the adapter now holds, after either path above.
                    adapter.notifyDataSetChanged();
                }
            });

            // Not cancelable, so back or an outside tap cannot close it; only Evet or Hayır
            // dismisses it.
            onayDialog.setCancelable(false);
            onayDialog.show();

        }else if(item.getItemId()==R.id.MenuItemAramaAyarlari){
            aramaAyarlariniYapilandir();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the add or edit screen returns, with any code, an active search is run again
        // without scrolling; with none, the full list is handed back. The list is then redrawn.
        if(!ArananStr.equals("")){
            kayitlariFiltrele(ArananStr,false);
        }else{
            adapter.setFilter(Kobra.Kelimeler);
        }

        adapter.notifyDataSetChanged();
    }
}
