/*
 * Lets the user edit five numeric settings. onCreate fills the text fields from Ayar.ayarVer, the
 * save button stores the typed numbers, and a toolbar menu item stores the defaults after a
 * confirmation dialog. Both paths go through ayarlariKaydet. It range-checks the typed values or
 * uses the defaults, writes them to the ayar table (inserting a row first when the table is
 * empty), and then refills the fields. The sound and search settings in Ayar are not shown or
 * changed here.
 */
package com.valrilix.enpratik;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AyarlarActivity extends AppCompatActivity {
    /**
     * Inputs for the five counts. They are set in onCreate and read by both ayarlariYukle and
     * ayarlariKaydet, so neither of those may run before the lookups.
     */
    EditText tbOgrenilecekKelimeOlusturmaSayisi, tbCoktanSecmeliTestSoruSayisi, tbDinlemeAnlamaTestSoruSayisi, tbEslestirmeSoruSayisi, tbYazmaTestiKelimeOlusturmaSayisi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        setupToolBar();

        tbOgrenilecekKelimeOlusturmaSayisi = (EditText) findViewById(R.id.tbOgrenilecekKelimeOlusturmaSayisi);
        tbCoktanSecmeliTestSoruSayisi = (EditText) findViewById(R.id.tbCoktanSecmeliTestSoruSayisi);
        tbDinlemeAnlamaTestSoruSayisi = (EditText) findViewById(R.id.tbDinlemeAnlamaTestSoruSayisi);
        tbEslestirmeSoruSayisi = (EditText) findViewById(R.id.tbEslestirmeSoruSayisi);
        tbYazmaTestiKelimeOlusturmaSayisi = (EditText) findViewById(R.id.tbYazmaTestiKelimeOlusturmaSayisi);

        // Runs after the five lookups above because it writes into those fields.
        ayarlariYukle();

        Button btnKaydet = (Button) findViewById(R.id.btnKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means the typed values are parsed and range-checked instead of replaced by
                // defaults. A field that is not a number stops the save with a message.
                try {
                    ayarlariKaydet(false);
                } catch (NumberFormatException e) {
                    Tosun.mesajGoster(AyarlarActivity.this, "D\u0130KKAT!", "L\u00fctfen her alana bir say\u0131 giriniz...", true, 0);
                }
            }
        });

        Button btnVazgec = (Button) findViewById(R.id.btnVazgec);
        btnVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing anything, so edits that were not saved are lost.
                finish();
            }
        });

    }

    private void setupToolBar() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.ToolBar);
        mToolBar.setTitle("Uygulama Ayarlar\u0131");
        mToolBar.setLogo(R.drawable.app);
        // The menu supplies a back item and a load-defaults item, which the listener tells apart
        // by id.
        mToolBar.inflateMenu(R.menu.ayarlar_menu);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.MenuItemGeri) {
                    finish();
                } else if (item.getItemId() == R.id.MenuItemVarsayilanAyarlar) {
                    //Onay Dialog Oluştur
                    View dialogView = LayoutInflater.from(AyarlarActivity.this).inflate(R.layout.onay_dialog_layout, null);
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AyarlarActivity.this);
                    alertBuilder.setView(dialogView);
                    // The dialog is built before its buttons are wired so that both listeners can
                    // dismiss it; final lets the anonymous classes capture it.
                    final AlertDialog onayDialog = alertBuilder.create();
                    TextView lblBaslik = (TextView) dialogView.findViewById(R.id.lblBaslik);
                    TextView lblIcerik = (TextView) dialogView.findViewById(R.id.lblIcerik);
                    Button btnHayir = (Button) dialogView.findViewById(R.id.btnHayir);
                    Button btnEvet = (Button) dialogView.findViewById(R.id.btnEvet);

                    lblBaslik.setText("EM\u0130N M\u0130S\u0130N\u0130Z?");
                    lblIcerik.setText("Varsay\u0131lan ayarlar y\u00fcklensin mi?");

                    btnHayir.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onayDialog.dismiss();
                        }
                    });

                    btnEvet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onayDialog.dismiss();

                            // Passing true skips parsing the fields, so no NumberFormatException
                            // can come from here, and the fixed defaults are written whatever was
                            // typed.
                            ayarlariKaydet(true);
                        }
                    });

                    // The back key and taps outside cannot close it; only Hayir or Evet can.
                    onayDialog.setCancelable(false);
                    onayDialog.show();
                }

                // Returns false for every item, so the click is reported as not consumed.
                return false;
            }
        });

    }

    /**
     * Each call reads a fresh Ayar and shows its five counts as text; for example, 50 becomes
     * "50".
     */
    private void ayarlariYukle() {
        Ayar ayar = Ayar.ayarVer(AyarlarActivity.this);
        tbOgrenilecekKelimeOlusturmaSayisi.setText("" + ayar.OgrenilecekKelimeOlusturmaSayisi);
        tbCoktanSecmeliTestSoruSayisi.setText("" + ayar.CoktanSecmeliTestSoruSayisi);
        tbDinlemeAnlamaTestSoruSayisi.setText("" + ayar.DinlemeAnlamaTestSoruSayisi);
        tbEslestirmeSoruSayisi.setText("" + ayar.EslestirmeSoruSayisi);
        tbYazmaTestiKelimeOlusturmaSayisi.setText("" + ayar.YazmaTestiKelimeOlusturmaSayisi);
    }

    /**
     * varsayilanAyarlariYukle is a boxed Boolean that is unboxed below, so it must not be null.
     * All values are worked out before the database is touched, so a parse failure leaves storage
     * unchanged.
     */
    private void ayarlariKaydet(Boolean varsayilanAyarlariYukle) {
        int OgrenilecekKelimeOlusturmaSayisi;
        int CoktanSecmeliTestSoruSayisi;
        int DinlemeAnlamaTestSoruSayisi;
        int EslestirmeSoruSayisi;
        int YazmaTestiKelimeOlusturmaSayisi;

        if (!varsayilanAyarlariYukle) {
            //Ayarlar Aralık Kontrolü Yap (Varsayılan ayarlar yüklenmiyorsa)
            // Each value starts at its default. The typed value replaces it only when it passes
            // the range check below.
            OgrenilecekKelimeOlusturmaSayisi = 50;
            CoktanSecmeliTestSoruSayisi = 50;
            DinlemeAnlamaTestSoruSayisi = 50;
            EslestirmeSoruSayisi = 10;
            YazmaTestiKelimeOlusturmaSayisi = 20;

            // The accepted range is 2 to 500 because the lower test is strictly greater than 1. A
            // typed 1 or 501 keeps 50, and a typed 200 stores 200. Empty or non-numeric text makes
            // parseInt throw to the caller.
            if (Integer.parseInt(tbOgrenilecekKelimeOlusturmaSayisi.getText().toString()) > 1 && Integer.parseInt(tbOgrenilecekKelimeOlusturmaSayisi.getText().toString()) <= 500) {
                OgrenilecekKelimeOlusturmaSayisi = Integer.parseInt(tbOgrenilecekKelimeOlusturmaSayisi.getText().toString());
            }
            // Range 2 to 100; anything else keeps 50.
            if (Integer.parseInt(tbCoktanSecmeliTestSoruSayisi.getText().toString()) > 1 && Integer.parseInt(tbCoktanSecmeliTestSoruSayisi.getText().toString()) <= 100) {
                CoktanSecmeliTestSoruSayisi = Integer.parseInt(tbCoktanSecmeliTestSoruSayisi.getText().toString());
            }
            // Range 2 to 100; anything else keeps 50.
            if (Integer.parseInt(tbDinlemeAnlamaTestSoruSayisi.getText().toString()) > 1 && Integer.parseInt(tbDinlemeAnlamaTestSoruSayisi.getText().toString()) <= 100) {
                DinlemeAnlamaTestSoruSayisi = Integer.parseInt(tbDinlemeAnlamaTestSoruSayisi.getText().toString());
            }
            // Range 2 to 30: a typed 31 keeps 10, and a typed 30 stores 30.
            if (Integer.parseInt(tbEslestirmeSoruSayisi.getText().toString()) > 1 && Integer.parseInt(tbEslestirmeSoruSayisi.getText().toString()) <= 30) {
                EslestirmeSoruSayisi = Integer.parseInt(tbEslestirmeSoruSayisi.getText().toString());
            }
            // Range 2 to 50; anything else keeps 20.
            if (Integer.parseInt(tbYazmaTestiKelimeOlusturmaSayisi.getText().toString()) > 1 && Integer.parseInt(tbYazmaTestiKelimeOlusturmaSayisi.getText().toString()) <= 50) {
                YazmaTestiKelimeOlusturmaSayisi = Integer.parseInt(tbYazmaTestiKelimeOlusturmaSayisi.getText().toString());
            }

        } else {
            //Varsayılan Ayarlar Yükleniyorsa
            OgrenilecekKelimeOlusturmaSayisi = 50;
            // These are the same values as the fallbacks above and the Ayar field initializers.
            CoktanSecmeliTestSoruSayisi = 50;
            DinlemeAnlamaTestSoruSayisi = 50;
            EslestirmeSoruSayisi = 10;
            YazmaTestiKelimeOlusturmaSayisi = 20;
        }

        DB db = new DB(AyarlarActivity.this);
        // The UPDATE has no WHERE clause, so it sets these five columns on every row of ayar. The
        // values are ints, so the quoted literals hold only digits and possibly a minus sign.
        if (db.isExists("SELECT 1 FROM ayar")) {
            //Ayarlar Kaydediliyor...
            db.komutCalistir("UPDATE ayar SET OgrenilecekKelimeOlusturmaSayisi='" + OgrenilecekKelimeOlusturmaSayisi + "',CoktanSecmeliTestSoruSayisi='" + CoktanSecmeliTestSoruSayisi + "',DinlemeAnlamaTestSoruSayisi='" + DinlemeAnlamaTestSoruSayisi + "',EslestirmeSoruSayisi='" + EslestirmeSoruSayisi + "',YazmaTestiKelimeOlusturmaSayisi='" + YazmaTestiKelimeOlusturmaSayisi + "'");
        } else {
            // When there is no row yet, a row of column defaults is inserted first, because the
            // UPDATE that follows changes only existing rows.
            db.komutCalistir("INSERT INTO ayar DEFAULT VALUES");
            db.komutCalistir("UPDATE ayar SET OgrenilecekKelimeOlusturmaSayisi='" + OgrenilecekKelimeOlusturmaSayisi + "',CoktanSecmeliTestSoruSayisi='" + CoktanSecmeliTestSoruSayisi + "',DinlemeAnlamaTestSoruSayisi='" + DinlemeAnlamaTestSoruSayisi + "',EslestirmeSoruSayisi='" + EslestirmeSoruSayisi + "',YazmaTestiKelimeOlusturmaSayisi='" + YazmaTestiKelimeOlusturmaSayisi + "'");

        }

        // Both branches refill the fields through ayarlariYukle, replacing what was typed, and
        // then report success; only the message text differs.
        if (!varsayilanAyarlariYukle) {
            //Ayarlar Yeniden yükleniyor
            ayarlariYukle();
            Tosun.mesajGoster(AyarlarActivity.this, "\u0130\u015eLEM TAMAM", "AYARLAR BA\u015eARIYLA KAYDED\u0130LD\u0130.", true, 2);
        } else {
            //Ayarlar Yeniden yükleniyor
            ayarlariYukle();
            Tosun.mesajGoster(AyarlarActivity.this, "\u0130\u015eLEM TAMAM", "VARSAYILAN AYARLAR BA\u015eARIYLA Y\u00dcKLEND\u0130.", true, 2);
        }

    }
}
