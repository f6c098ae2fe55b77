/*
 * Lets the user add a new dictionary word (IslemTuru 1) or edit an existing one (IslemTuru 2) in
 * the table picked from the Kategori extra. onCreate sets the layout and reads the intent in
 * getExtra, which must come after setContentView and before the toolbar setup and the edit-mode
 * loading, since both read what it sets. The save button validates both fields and rejects a word
 * held by another row. It then writes with SQL built from the field text and mirrors the change in
 * the shared Kobra.SozlukKayitlari list; edits are written only after a confirmation dialog.
 */
package com.valrilix.enpratik;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SozlukIslemActivity extends AppCompatActivity
{
    private EditText tbKelime; //kontrol nesneleri
    private EditText tbAnlam;

    /**
     * Read from the intent with 1 as default; any value other than 1 or 2 makes the save button do
     * nothing and leaves the toolbar title unset.
     */
    private int IslemTuru = 1; //işlem türü [1:yeni kayıt, 2:kayıt düzenle]
    /**
     * Stays -1 when the intent carries no id, which keeps the edit form empty.
     */
    private int DuzenlenecekKelimeId = -1;

    /**
     * Set in getExtra from Kategori and spliced into every SQL statement here; it stays null for a
     * category name getExtra does not know.
     */
    private String TabloAdi;
    private String Kategori;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView comes before getExtra because getExtra looks up lblParametreAciklamasi
        // for the İngilizce - Türkçe category.
        setContentView(R.layout.activity_sozluk_islem);

        //Üst sayfadan gelen extra'ları alıyoruz
        getExtra();

        //Toolbar ayarlamaları yapılır
        setupToolBar();

        //Kontrol nesnelerine erişilir
        tbKelime = (EditText)findViewById(R.id.tbKelime);
        tbAnlam = (EditText)findViewById(R.id.tbAnlam);

        //Düzenleme modunda açıldıysa kelime bilgilerini yükle
        if (IslemTuru == 2 && DuzenlenecekKelimeId > 0)
        {
            // Runs only after tbKelime and tbAnlam are found, since it writes into them; an edit
            // request without a positive id leaves both fields empty.
            kelimeBilgileriniYukle();
        }

        //Kaydet butonunu ayarla
        Button btnKaydet = (Button)findViewById(R.id.btnKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Veritabanı nesnesini oluştur
                DB dbConn = new DB(SozlukIslemActivity.this);

                // Both branches check in the same order: non-empty word, non-empty meaning, then
                // no clash with another row. Each failure shows a message and returns before
                // anything is written, and the two emptiness checks also move focus to the
                // offending field.
                if (IslemTuru == 1) //Yeni kayıt ekleniyorsa
                {
                    //Kelime girilmiş mi?
                    if (tbKelime.getText().toString().trim().equals(""))
                    {
                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "DİKKAT!",
                                "Lütfen eklemek istediğiniz kelimeyi giriniz...",
                                true,
                                0);
                        tbKelime.requestFocus();
                        return;
                    }

                    //Anlam girilmiş mi?
                    if (tbAnlam.getText().toString().trim().equals(""))
                    {
                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "DİKKAT!",
                                "Lütfen eklemek istediğiniz kelimenin anlamını/açıklamasını giriniz...",
                                true,
                                0);
                        tbAnlam.requestFocus();
                        return;
                    }

                    //Daha önceden aynı kelime eklenmiş mi?
                    if (dbConn.isExists("SELECT * FROM " + TabloAdi + " WHERE Kelime='" + tbKelime.getText().toString().trim().replace("'", "''") + "'"))
                    {
                        // The clash test compares the trimmed word exactly with Kelime in
                        // TabloAdi; the meaning plays no part, so the same word cannot be added
                        // twice even with a different meaning.
                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "DİKKAT!",
                                "Girdiğiniz kelime zaten kayıtlı!\nİşleme devam edilemiyor...",
                                false,
                                1);

                        return;
                    }

                    //Kontroller geçildi, sorguyu kur ve veritabanına kaydet
                    String SQL = "INSERT INTO " + TabloAdi + " (Kelime, Anlam) " +
                            "VALUES (" +
                            "'" + tbKelime.getText().toString().trim().replace("'", "''") + "'," +
                            "'" + tbAnlam.getText().toString().replace("'", "''") + "'" +
                            ")";
                    // Single quotes are doubled inside the literals, so "don't" is written as
                    // 'don''t'. The word is trimmed, as in the emptiness and duplicate checks, so
                    // the check below finds the new row.
                    dbConn.komutCalistir(SQL);

                    //Kelime eklendiyse listeye ekle ve kullanıcıya bildir
                    if (dbConn.isExists("SELECT * FROM " + TabloAdi + " WHERE Kelime='" + tbKelime.getText().toString().trim().replace("'", "''") + "'"))
                    {
                        // The row is re-read before the list is touched, so Kobra.SozlukKayitlari
                        // gains an entry only when the query found it. The id comes from
                        // getIdInSozluk with the table named by Tosun.getSozlukTabloAdi(Kategori)
                        // and the trimmed word without quote doubling. The new entry starts with
                        // FavoriKayit 0 and an untrimmed meaning, matching what was stored.
                        int IdInSozluk = dbConn.getIdInSozluk(Tosun.getSozlukTabloAdi(Kategori), tbKelime.getText().toString().trim());

                        //Uygulama globaline bu kaydı ekle
                        Kobra.SozlukKayitlari.add(new SozlukKaydi(IdInSozluk, tbKelime.getText().toString().trim(), tbAnlam.getText().toString(), 0));

                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "İŞLEM TAMAMLANDI!",
                                "KELİME BAŞARIYLA KAYDEDİLDİ...",
                                false,
                                2);

                        //Ekranı temizle
                        verileriTemizle();
                        // The activity stays open after an insert: the fields have just been
                        // emptied and focus returns to the word field for the next entry, while
                        // the edit path keeps its text.
                        tbKelime.requestFocus();
                    }
                }
                else if (IslemTuru == 2) //Kelime düzenleniyorsa
                {
                    //Kelime girilmiş mi?
                    if (tbKelime.getText().toString().trim().equals(""))
                    {
                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "DİKKAT!",
                                "Lütfen kelimeyi giriniz...",
                                true,
                                0);
                        tbKelime.requestFocus();
                        return;
                    }

                    //Anlam girilmiş mi?
                    if (tbAnlam.getText().toString().trim().equals(""))
                    {
                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "DİKKAT!",
                                "Lütfen kelimenin anlamını giriniz...",
                                true,
                                0);
                        tbAnlam.requestFocus();
                        return;
                    }

                    //Yeni kelimenin başka bir kayıtta olmadığından emin ol
                    if (dbConn.isExists("SELECT * FROM " + TabloAdi + " WHERE Kelime='" + tbKelime.getText().toString().trim().replace("'", "''") + "' AND Id<>'" + DuzenlenecekKelimeId + "'"))
                    {
                        // The Id<> condition leaves the edited row out of the clash test: editing
                        // Id 5 and keeping its word run passes, while run stored under Id 9 stops
                        // the save.
                        Tosun.mesajGoster(SozlukIslemActivity.this,
                                "DİKKAT!",
                                "Girdiğiniz kelime ile ilgili farklı bir kayıt mevcut!\nİşleme devam edilemiyor...",
                                false,
                                1);

                        return;
                    }

                    // Inflated with no parent because the builder attaches the view itself; the
                    // UPDATE runs only from btnEvet.
                    View DialogView = LayoutInflater.from(SozlukIslemActivity.this).inflate(R.layout.onay_dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SozlukIslemActivity.this);
                    builder.setView(DialogView);
                    // Final so that the two button listeners can dismiss it.
                    final AlertDialog OnayDialog = builder.create();

                    //Onay dialog'unu konfigüre et
                    TextView lblBaslik = (TextView)DialogView.findViewById(R.id.lblBaslik);
                    lblBaslik.setText("DEĞİŞİKLİKLER KAYDEDİLSİN Mİ?");

                    TextView lblIcerik = (TextView)DialogView.findViewById(R.id.lblIcerik);
                    lblIcerik.setText("Yapılan değişiklikler veritabanına işlenecek...\nDeğişikliği onaylıyor musunuz?");

                    Button btnHayir = (Button)DialogView.findViewById(R.id.btnHayir);
                    btnHayir.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Closes the dialog without writing; the fields keep the user's text.
                            OnayDialog.dismiss();
                        }
                    });

                    Button btnEvet = (Button)DialogView.findViewById(R.id.btnEvet);
                    btnEvet.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            OnayDialog.dismiss();

                            //Değişiklikleri veritabanına işle
                            String SQL = "UPDATE " + TabloAdi + " SET " +
                                    "Kelime='" + tbKelime.getText().toString().trim().replace("'", "''") + "', " +
                                    "Anlam='" + tbAnlam.getText().toString().replace("'", "''") + "'" +
                                    " WHERE Id='" + DuzenlenecekKelimeId + "'";

                            // As in the insert path, the word is trimmed and quotes are doubled in
                            // both values; the success message follows without re-reading the row.
                            dbConn.komutCalistir(SQL);
                            Tosun.mesajGoster(SozlukIslemActivity.this,
                                    "İŞLEM TAMAM!",
                                    "DÜZENLENEN BİLGİLER BAŞARIYLA KAYDEDİLDİ...",
                                    true,
                                    2);

                            //Uygulama globalindeki kaydı da güncelleyelim
                            for (int i = 0; i < Kobra.SozlukKayitlari.size(); i++)
                            {
                                // Only the first entry whose id equals DuzenlenecekKelimeId is
                                // changed in place, and its FavoriKayit is left alone; if no entry
                                // matches, the list is unchanged.
                                if (Kobra.SozlukKayitlari.get(i).getId() == DuzenlenecekKelimeId)
                                {
                                    SozlukKaydi Kayit = Kobra.SozlukKayitlari.get(i);

                                    //ilgili bilgileri güncelle
                                    Kayit.setKelime(tbKelime.getText().toString().trim());
                                    Kayit.setAnlam(tbAnlam.getText().toString());
                                    break;
                                }
                            }
                        }
                    });

                    // Not cancelable, so back or a touch outside cannot close it; only btnHayir
                    // and btnEvet dismiss it.
                    OnayDialog.setCancelable(false);
                    OnayDialog.show();
                }
            }
        });

        //Vazgeç butonu ayarları yapılır
        Button btnVazgec = (Button)findViewById(R.id.btnVazgec);
        btnVazgec.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Sayfayı kapat
                finish();
            }
        });
    }

    /**
     * Reads IslemTuru, Kategori and DuzenlenecekKelimeId from the intent and derives TabloAdi from
     * Kategori, which must be non-null because equals is called on it. Only İngilizce - Türkçe
     * shows the parameter explanation label.
     */
    private void getExtra()
    {
        IslemTuru = getIntent().getIntExtra("IslemTuru", 1); //1: yeni kayıt, 2: Kayıt Düzenle
        Kategori = getIntent().getStringExtra("Kategori");

        try
        {
            DuzenlenecekKelimeId = getIntent().getIntExtra("DuzenlenecekKelimeId", -1);
        }
        catch (Exception ex){}

        if (Kategori.equals("İngilizce - Türkçe"))
        {
            TabloAdi = "EnTr";

            //Parametre açıklamasını göster
            TextView lblParametreAciklamasi = (TextView)findViewById(R.id.lblParametreAciklamasi);
            lblParametreAciklamasi.setVisibility(View.VISIBLE);
        }
        else if (Kategori.equals("Türkçe - İngilizce"))
        {
            TabloAdi = "TrEn";
        }
        else if (Kategori.equals("Phrasal"))
        {
            TabloAdi = "Phrasal";
        }
        else if (Kategori.equals("Irregular"))
        {
            TabloAdi = "Irregular";
        }
    }

    /**
     * Must run after getExtra: the title depends on IslemTuru and the subtitle shows Kategori.
     */
    private void setupToolBar()
    {
        //Toolbar ayarları
        Toolbar toolbar = (Toolbar)findViewById(R.id.ToolBar);

        //Başlığı işlem türüne göre ayarla
        if (IslemTuru == 1) { toolbar.setTitle("Yeni Kayıt Ekle"); }
        else if (IslemTuru == 2) { toolbar.setTitle("Kayıt Düzenle"); }

        toolbar.setLogo(R.drawable.app);
        toolbar.setSubtitle(Kategori);
        toolbar.inflateMenu(R.menu.sozluk_islem_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                if (menuItem.getItemId() == R.id.MenuItemGeri) //Geri dön butonu
                {
                    finish(); //kapat
                }
                // The click is reported as not handled even after MenuItemGeri has finished the
                // activity.
                return false;
            }
        });
    }

    ///Id'ye ait kelime bilgilerini ekrana yazdırır
    public void kelimeBilgileriniYukle()
    {
        // Fills the two fields from the record found by TabloAdi and DuzenlenecekKelimeId, both of
        // which getExtra must already have set.
        DB dbConn = new DB(SozlukIslemActivity.this);
        SozlukKaydi kayit = dbConn.getSozlukData(TabloAdi, DuzenlenecekKelimeId);
        tbKelime.setText(kayit.getKelime());
        tbAnlam.setText(kayit.getAnlam());
    }

    ///Ekranı varsayılan haline getirir
    public void verileriTemizle()
    {
        tbKelime.setText("");
        tbAnlam.setText("");
    }
}
