/*
 * Drives one screen that either adds a new word or edits an existing one, chosen by the IslemTuru
 * intent extra (1 is add, 2 is edit). onCreate reads the extras first, because setupToolBar picks
 * its title from IslemTuru and the form is prefilled only when IslemTuru is 2 and the id is
 * positive. Saving validates the fields, checks the English word for a duplicate through DB, then
 * runs SQL built from the fields. An add appends the stored row to Kobra.Kelimeler. An edit asks
 * for confirmation, then updates both the table and the matching list entry in place.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class KelimeIslemActivity extends AppCompatActivity {

    private EditText En, Tr, TrOkunus;
    private CheckBox chkTemelSeviye, chkOrtaSeviye, chkIleriSeviye, chkCokKullanilan, chkYDS, chkTOEFL_IBT, chkGRE;
    /**
     * Any value other than 1 or 2 leaves the toolbar without a title from setupToolBar and makes
     * the save button do nothing.
     */
    private int IslemTuru = 1;
    /**
     * Stays -1 when the extra is missing. Only a positive id causes the word to be loaded into the
     * form.
     */
    private int DuzenlenecekKelimeId = -1;
    //IslemTuru=1 --> Yeni Kelime Eklenecek
    //IslemTuru=2 --> Mevcut Kelime düzenlenecek

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelime_islem);

        //Intent dan bilgileri al
        getExtra();

        //Toolbar kurulumunu yap
        setupToolBar();

        // The views must be bound before kelimeBilgileriniYukle runs, since that method writes
        // into these fields.
        En = (EditText) findViewById(R.id.tbKelime);
        TrOkunus = (EditText) findViewById(R.id.tbOkunus);
        Tr = (EditText) findViewById(R.id.tbTr);
        chkTemelSeviye = (CheckBox) findViewById(R.id.chkTemelSeviye);
        chkOrtaSeviye = (CheckBox) findViewById(R.id.chkOrtaSeviye);
        chkIleriSeviye = (CheckBox) findViewById(R.id.chkIleriSeviye);
        chkCokKullanilan = (CheckBox) findViewById(R.id.chkCokKullanilan);
        chkYDS = (CheckBox) findViewById(R.id.chkYDS);
        chkTOEFL_IBT = (CheckBox) findViewById(R.id.chkTOEFL_IBT);
        chkGRE = (CheckBox) findViewById(R.id.chkGRE);

        //Eğer düzenleme modu açıksa alanlara kelimenin mevcut değerleri
        //otomatik olarak doldurulacak
        if((IslemTuru==2) && (DuzenlenecekKelimeId>0)){
            kelimeBilgileriniYukle();
        }

        //KAYDETME BUTONUNA TIKLANDIĞINDA YAPILACAK İŞLEMLERİ KÖD ALANI
        Button btnKaydet = (Button) findViewById(R.id.btnKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DB dbConn = new DB(KelimeIslemActivity.this);
                // Each box becomes 1 or 0 here, when Kaydet is pressed. The Evet handler uses
                // these captured values, so the saved flags are the ones seen at Kaydet time,
                // while the text fields are read again later.
                final int finalTemelSeviye = chkTemelSeviye.isChecked() ? 1 : 0;
                final int finalOrtaSeviye = chkOrtaSeviye.isChecked() ? 1 : 0;
                final int  finalIleriSeviye = chkIleriSeviye.isChecked() ? 1 : 0;
                final int finalCokKullanilan = chkCokKullanilan.isChecked() ? 1 : 0;
                final int finalYDS = chkYDS.isChecked() ? 1 : 0;
                final int finalTOEFL_IBT= chkTOEFL_IBT.isChecked() ? 1 : 0;
                final int finalGRE = chkGRE.isChecked() ? 1 : 0;

                if(IslemTuru == 1) {//YENİ KELİME EKLENECEK

                    // Only the English word and its meaning are required. A blank or
                    // whitespace-only entry stops the save, while the pronunciation may be left
                    // empty.
                    if (En.getText().toString().trim().equals("")) {
                        Tosun.mesajGoster(KelimeIslemActivity.this, "DİKKAT!", "Lütfen eklemek istediğiniz kelimeyi giriniz...", true,0);
                        En.requestFocus();
                    } else if (Tr.getText().toString().trim().equals("")) {
                        Tosun.mesajGoster(KelimeIslemActivity.this, "DİKKAT!", "Lütfen eklemek istediğiniz kelimenin anlamını giriniz...", true,0);
                        Tr.requestFocus();
                    } else if (dbConn.isExists("SELECT * FROM kelime WHERE En='" + En.getText().toString().trim().replace("'", "''") + "'")) {
                        Tosun.mesajGoster(KelimeIslemActivity.this, "DİKKAT!", "Girdiğiniz kelime zaten kayıtlı!\nİşleme devam edilemiyor...", false,1);
                    } else {
                        // The word is trimmed, but the pronunciation and meaning are stored as
                        // typed apart from quote doubling. Flag values go in as quoted text, such
                        // as '1'.
                        String sorgu="INSERT INTO " +
                                "kelime (En, TrOkunus, Tr, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) " +
                                "VALUES ('" + En.getText().toString().trim().replace("'","''") + "','" + TrOkunus.getText().toString().replace("'","''") + "','" + Tr.getText().toString().replace("'","''") + "','" + finalTemelSeviye + "','" +
                                finalOrtaSeviye + "','" + finalIleriSeviye + "','" + finalCokKullanilan + "','" + finalYDS + "','" + finalTOEFL_IBT + "','" + finalGRE + "')";
                        dbConn.komutCalistir(sorgu);
                        // The insert is confirmed by looking the word up again. Only when it is
                        // found is its id fetched, the full row read back through getData and
                        // appended to Kobra.Kelimeler, so the list entry carries the database id.
                        if (dbConn.isExists("SELECT * FROM kelime WHERE En='" + En.getText().toString().trim().replace("'", "''") + "'")) {
                            int EkledigimizinId=dbConn.getIdInKelimeTable(En.getText().toString().trim());
                            Kobra.Kelimeler.add(dbConn.getData(EkledigimizinId));
                            Tosun.mesajGoster(KelimeIslemActivity.this, "İŞLEM TAMAMLANDI!", "KELİME BAŞARIYLA KAYDEDİLDİ...", false,2);
                            // Clearing the form lets the next word be entered without leaving the
                            // screen.
                            verileriTemizle();
                            En.requestFocus();
                        }
                    }
                }else if(IslemTuru ==2){//MEVCUT KELİME DÜZENLENECEK

                    if (En.getText().toString().trim().equals("")) {
                        Tosun.mesajGoster(KelimeIslemActivity.this, "DİKKAT!", "Lütfen kelimeyi giriniz...", true,0);
                        En.requestFocus();
                    } else if (Tr.getText().toString().trim().equals("")) {
                        Tosun.mesajGoster(KelimeIslemActivity.this, "DİKKAT!", "Lütfen kelimenin anlamını giriniz...", true,0);
                        Tr.requestFocus();
                    }else if (dbConn.isExists("SELECT * FROM kelime WHERE En='" + En.getText().toString().trim().replace("'","''") + "' AND Id<>'"+DuzenlenecekKelimeId+"'")) {
                        Tosun.mesajGoster(KelimeIslemActivity.this, "DİKKAT!", "Girdiğiniz kelime ile ilgili farklı bir kayıt mevcut!\nİşleme devam edilemiyor...", false,1);
                    } else {
                        //Önce bir onay soralım
                        AlertDialog onayDialog;
                        // The update waits on a confirmation dialog built from onay_dialog_layout,
                        // and nothing is written until Evet is pressed.
                        LayoutInflater infalter=LayoutInflater.from(KelimeIslemActivity.this);
                        View onayView=infalter.inflate(R.layout.onay_dialog_layout,null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(KelimeIslemActivity.this);

                        builder.setView(onayView);//dialog olusturmak için görülen view ı kuruyoruz
                        onayDialog = builder.create();//Görünecek dialogun oluşturuyoruz


                        //dialog içindeki elemanları al
                        TextView lblBaslik=(TextView)onayView.findViewById(R.id.lblBaslik);
                        TextView lblIcerik=(TextView)onayView.findViewById(R.id.lblIcerik);
                        Button btnHayir=(Button)onayView.findViewById(R.id.btnHayir);
                        Button btnEvet=(Button)onayView.findViewById(R.id.btnEvet);

                        //Başlık ve İçeriği belirle
                        lblBaslik.setText("DEĞİŞİKLİKLER KAYDEDİLSİN Mİ?");
                        lblIcerik.setText("Yapılan değişiklikler veritabanına işlenecek...\nDeğişikliği onaylıyor musunuz?");

                        btnHayir.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//dialogun kapatılması için
                                onayDialog.dismiss();
                            }
                        });

                        btnEvet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Kaydetme işlemi başlasın
                                onayDialog.dismiss();//Önce dialogu kapat
                                // The text fields are read now, at Evet time. Quotes are doubled
                                // and the word is trimmed as in the insert.
                                String guncellemeSorgusu = "UPDATE kelime SET En='" + En.getText().toString().trim().replace("'","''") + "', TrOkunus='" + TrOkunus.getText().toString().replace("'","''") + "', Tr='" + Tr.getText().toString().replace("'","''") +
                                        "', SeviyeTemel='" + finalTemelSeviye + "', SeviyeOrta='" + finalOrtaSeviye + "', SeviyeIleri='" + finalIleriSeviye + "', " +
                                        "SeviyeCokKullanilan='" + finalCokKullanilan  + "', SeviyeYds='" + finalYDS + "', SeviyeToeflIbt='" + finalTOEFL_IBT + "'," +
                                        "SeviyeGre='" + finalGRE + "' WHERE Id='" + DuzenlenecekKelimeId +"'";
                                dbConn.komutCalistir(guncellemeSorgusu);
                                Tosun.mesajGoster(KelimeIslemActivity.this, "İŞLEM TAMAM!", "DÜZENLENEN KELİME BİLGİLERİ KAYDEDİLDİ!", true,2);
                                //Verileri hafıza dizisinde de güncelleyelim.
                                for (int i = 0; i < Kobra.Kelimeler.size(); i++) {
                                    if (Kobra.Kelimeler.get(i).getId() == DuzenlenecekKelimeId) {
                                        Kelime DuzenlenenKelime = Kobra.Kelimeler.get(i);
                                        // These values mirror the UPDATE: a trimmed word, with the
                                        // pronunciation and meaning as typed. The counters and
                                        // AnlamGoruntulendi keep their old values.
                                        DuzenlenenKelime.setEn(En.getText().toString().trim());
                                        DuzenlenenKelime.setTrOkunus(TrOkunus.getText().toString());
                                        DuzenlenenKelime.setTr(Tr.getText().toString());
                                        DuzenlenenKelime.setSeviyeTemel(finalTemelSeviye);
                                        DuzenlenenKelime.setSeviyeOrta(finalOrtaSeviye);
                                        DuzenlenenKelime.setSeviyeIleri(finalIleriSeviye);
                                        DuzenlenenKelime.setSeviyeCokKullanilan(finalCokKullanilan);
                                        DuzenlenenKelime.setSeviyeYds(finalYDS);
                                        DuzenlenenKelime.setSeviyeToeflIbt(finalTOEFL_IBT);
                                        DuzenlenenKelime.setSeviyeGre(finalGRE);
                                        break;
                                    }
                                }//for

                            }
                        });

                        onayDialog.setCancelable(false);//Geri tuşuyla dialogu kapattırmıyoruz.
                        onayDialog.show();
                    }

                }
            }
        });

        Button btnVazgec= (Button) findViewById(R.id.btnVazgec);
        btnVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving the current form. Words already added during
                // this visit remain in the table and the list.
                KelimeIslemActivity.this.finish();
            }
        });

    }

    //Bir önceki activiy den kelime ekleme ya da düzenleme olduğunu öğren
    public void getExtra(){
        // A missing IslemTuru extra falls back to add mode.
        IslemTuru = getIntent().getIntExtra("IslemTuru",1);
        try{
            // The id extra matters only in edit mode. In add mode it is read but never used for
            // saving.
            DuzenlenecekKelimeId=getIntent().getIntExtra("DuzenlenecekKelimeId",-1);
        }catch (Exception ex){}




    }

    //Toolbar ı kurma işlemini yapan fonksiyon
    private void setupToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ToolBar);
        if(IslemTuru==1) {
            toolbar.setTitle("Kelime Ekle");
        }else if(IslemTuru==2){
            toolbar.setTitle("Kelime Düzenle");
        }

        toolbar.setLogo(R.drawable.app);
        toolbar.inflateMenu(R.menu.kelime_islem_menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only the back menu item is acted on. The listener returns false for every item,
                // including that one.
                if(item.getItemId()==R.id.MenuItemGeri) {
                    //Bu aktiviyi kapat ve ana aktiviye geç
                    finish();
                }
                return false;
            }
        });

    }

    //Düzenlenecek kelimenin veritabanındaki değerlerini
    //ekrandaki alanlara yüklüyor.
    public void kelimeBilgileriniYukle(){
        // Called from onCreate only in edit mode with a positive id, after the form views are
        // bound. A new DB object is opened for this single read.
        DB dbConn = new DB(KelimeIslemActivity.this);
        Kelime Duzenlenecek = dbConn.getData(DuzenlenecekKelimeId);
        En.setText(Duzenlenecek.getEn());
        TrOkunus.setText(Duzenlenecek.getTrOkunus());
        Tr.setText(Duzenlenecek.getTr());
        // A box is ticked only for a stored 1. A 0 or any other value leaves it unchecked.
        chkTemelSeviye.setChecked(Duzenlenecek.getSeviyeTemel()==1 ? true : false);
        chkOrtaSeviye.setChecked(Duzenlenecek.getSeviyeOrta()==1 ? true : false);
        chkIleriSeviye.setChecked(Duzenlenecek.getSeviyeIleri()==1 ? true : false);
        chkCokKullanilan.setChecked(Duzenlenecek.getSeviyeCokKullanilan()==1 ? true : false);
        chkYDS.setChecked(Duzenlenecek.getSeviyeYds()==1 ? true : false);
        chkTOEFL_IBT.setChecked(Duzenlenecek.getSeviyeToeflIbt()==1 ? true : false);
        chkGRE.setChecked(Duzenlenecek.getSeviyeGre()==1 ? true : false);


    }

    /**
     * Resets every input after a successful add. IslemTuru and DuzenlenecekKelimeId are left
     * unchanged, so the screen stays in add mode.
     */
    public void verileriTemizle(){
        En.setText("");
        TrOkunus.setText("");
        Tr.setText("");
        chkTemelSeviye.setChecked(false);
        chkOrtaSeviye.setChecked(false);
        chkIleriSeviye.setChecked(false);
        chkCokKullanilan.setChecked(false);
        chkYDS.setChecked(false);
        chkTOEFL_IBT.setChecked(false);
        chkGRE.setChecked(false);
    }

}
