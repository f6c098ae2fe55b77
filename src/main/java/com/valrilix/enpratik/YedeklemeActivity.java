/*
 * Backs up the app's database file to the public Downloads folder and restores it from there.
 * Export copies the live database (databases/v1 under the app data directory) to a new .bak file
 * whose name joins the formatted date and the seconds since the epoch. Import lists the .bak files
 * in Downloads and asks for a choice, then for a confirmation. It checks that the chosen file
 * opens as SQLite and has a kelime table, writes a copy beside the live database and renames that
 * copy over it. Both actions first check the write-storage permission. If it is missing, they show
 * a notice whose OK button calls verifyStoragePermissions, and the user has to start the action
 * again.
 */
package com.valrilix.enpratik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class YedeklemeActivity extends AppCompatActivity
{
    //İzinler için gerekli
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write are requested together, while the checks in this class look only at the write
     * permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yedekleme);

        setupToolBar();

        //Sayfadaki disa aktar butonuna click eventi ekle
        Button btnDisaAktar = (Button) findViewById(R.id.btnDisaAktar);
        btnDisaAktar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // disaAktar does its own permission check; the import button checks before calling
                // iceAktar.
                disaAktar();
            }
        });

        //Sayfadaki ice aktar butonuna click eventi ekle
        Button btnIceAktar = (Button) findViewById(R.id.btnIceAktar);
        btnIceAktar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without write permission only the notice is shown. Granting permission does not
                // resume the import, so the button has to be pressed again.
                if (ActivityCompat.checkSelfPermission(YedeklemeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    //Mesaj dialogu için layout inflater ataması
                    View view = LayoutInflater.from(YedeklemeActivity.this).inflate(R.layout.msg_layout, null);

                    //AlertDialog builder ataması
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(YedeklemeActivity.this);
                    alertDialogBuilder.setView(view);

                    // The dialog is created before the OK listener is attached, so the listener
                    // can capture it as a final local and dismiss it.
                    final AlertDialog msgDialog = alertDialogBuilder.create(); //Builder conteyner oluşturuldu

                    //Mesaj dialogu başlığı ataması yapılıyor
                    TextView lblBaslik = (TextView) view.findViewById(R.id.lblBaslik);
                    lblBaslik.setText("DİKKAT!");

                    //Mesaj dialogu icerik ataması yapılıyor
                    TextView lblIcerik = (TextView) view.findViewById(R.id.lblIcerik);
                    lblIcerik.setText("Cihazınızda bulunan EnPratik yedek dosyasının program tarafından görüntülenebilmesi ve geri yüklenebilmesi için dosyalara erişim izni vermeniz gerekmektedir. Erişim iznini verdikten sonra geri yükleme işlemini tekrar başlatın...");

                    //Mesaj dialogu tamam butonuna click eventi ataması yapılıyor
                    Button btnTamam = (Button) view.findViewById(R.id.btnTamam);
                    btnTamam.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            msgDialog.dismiss(); //Dialog kapansın
                            verifyStoragePermissions(YedeklemeActivity.this); //İzin iste
                        }
                    });

                    // Because it cannot be cancelled, the OK button is the only way out, and it
                    // always leads to the permission request.
                    msgDialog.setCancelable(false);
                    msgDialog.show(); //Dialog göster
                }
                else
                {
                    iceAktar();
                }
            }
        });
    }

    private void setupToolBar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ToolBar);
        toolbar.setTitle("EnPratik İçe/Dışa Aktar"); //Toolbar Başlığı
        toolbar.setLogo(R.drawable.app);

        toolbar.inflateMenu(R.menu.yedekleme_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.MenuItemGeri) { //Toolbar üzerindeki geri butonu
                    finish();
                }
                // Returns true for every item, so each click counts as handled whether or not it
                // was the back item.
                return true;
            }
        });
    }

    //Enpratik Veritabanı dosyasını cihanızda bulunan İndirilenler klasörüne kopyalıyoruz...
    private void disaAktar()
    {
        // Same notice-then-request flow as the import button, with text about copying into
        // Downloads.
        if (ActivityCompat.checkSelfPermission(YedeklemeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            //Mesaj dialogu için layout inflater ataması
            View view = LayoutInflater.from(YedeklemeActivity.this).inflate(R.layout.msg_layout, null);

            //AlertDialog builder ataması
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(YedeklemeActivity.this);
            alertDialogBuilder.setView(view);

            final AlertDialog msgDialog = alertDialogBuilder.create(); //Builder conteyner oluşturuldu

            //Mesaj dialogu başlığı ataması yapılıyor
            TextView lblBaslik = (TextView) view.findViewById(R.id.lblBaslik);
            lblBaslik.setText("DİKKAT!");

            //Mesaj dialogu icerik ataması yapılıyor
            TextView lblIcerik = (TextView) view.findViewById(R.id.lblIcerik);
            lblIcerik.setText("EnPratik Veritabanı dosyasının cihanızda bulunan İndirilenler klasörüne kopyalanabilmesi için erişim izni vermeniz gerekmektedir. Erişim iznini verdikten sonra yedekleme işlemini tekrar deneyin...");

            //Mesaj dialogu tamam butonuna click eventi ataması yapılıyor
            Button btnTamam = (Button) view.findViewById(R.id.btnTamam);
            btnTamam.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    msgDialog.dismiss(); //Dialog kapansın
                    verifyStoragePermissions(YedeklemeActivity.this); //İzin iste
                }
            });

            msgDialog.setCancelable(false);
            msgDialog.show(); //Dialog göster
        }
        else
        {
            //Android sisteminin offset'inden itibaren geçen saniye sayısını al
            String timeStamp = Long.valueOf((System.currentTimeMillis() / 1000)).toString();

            //bugünün tarihini al
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();

            //Tarih formatlayıcı ata
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

            //stringe dönüştür
            String dosyaAdi = df.format(date);
            // This gives names shaped like EnPratik-Yedek-<day>-<month>-<year>-<seconds>.bak. The
            // .bak suffix is what iceAktar later filters on.
            dosyaAdi = "EnPratik-Yedek-" + dosyaAdi + "-" + timeStamp + ".bak";

            //Cihaz indirilenler klasörüne ata
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + dosyaAdi);

            //İndirilenler klasörü yoksa oluştur
            File makeDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
            // The folder is created only when missing, so the output stream below has a parent
            // directory to write into.
            if (!makeDir.exists())
                makeDir.mkdir();

            //Kaynak dosyayı aç
            String veriTabanıYolu = getFilesDir().getParent() + "/databases/v1";
            // This is the live database path: the parent of getFilesDir plus databases/v1. The
            // import writes back to the same place.
            File dbFile = new File(veriTabanıYolu);

            //Kaynak dosyayı oku ve cihazınızda bulunan İndirilenler klasörüne kaydet
            // The streams are closed on every path, also when opening or writing throws.
            try (FileInputStream fis = new FileInputStream(dbFile);
                 OutputStream output = new FileOutputStream(targetFile))
            {
                // Copies in 1024-byte chunks until read returns -1 at end of file. A non-empty
                // buffer never reads 0, so the > 0 test stops exactly there.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) > 0)
                    output.write(buffer, 0, length);

                //Akışı kapat
                output.flush();
                // These explicit closes run before the success message. try-with-resources closes
                // the streams again afterwards, which has no effect on streams that are already
                // closed.
                output.close();
                fis.close();

                // Reached only when the whole copy, flush and close succeeded.
                Tosun.mesajGoster(YedeklemeActivity.this, "İŞLEM TAMAMLANDI!", "Yedek Veritabanı Dosyası Cihazınızda İndirilenler Klasörüne Kaydedildi...\n\nDosya Adı: " + dosyaAdi, true, 2);
            }
            catch (Exception ex)
            {
                // Any failure, including a missing source file, shows two toasts: a general
                // message and then the exception's own message.
                Toast.makeText(YedeklemeActivity.this, "Veriler kaydedilirken beklenmeyen bir hata oluştu!", Toast.LENGTH_LONG).show();
                Toast.makeText(YedeklemeActivity.this, "Hata Açıklaması: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //Enpratik Veritabanı yedek dosyasını cihanızdan alıp EnPratik veritabanında geri yüklüyoruz...
    private void iceAktar()
    {
        //Cihaz indirilenler klasörünü al
        String yedekKlasoru = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        // When the Downloads folder does not exist, nothing is shown at all.
        final File f = new File(yedekKlasoru);

        //Eğer indirilenler klasörü varsa devam et
        if (f.exists())
        {
            //İndirilenler klasöründeki dosyaları al
            File[] files = f.listFiles();
            // These are parallel lists: full paths for opening and names for display. Index i in
            // one matches index i in the other, which is how a tapped row maps back to a path.
            final ArrayList<String> YedekDosyaListesi = new ArrayList<>();
            final ArrayList<String> YedekDosyaAdlari = new ArrayList<>();

            //Tüm dosyaları dön
            for (int i = 0; i < files.length; i++)
            {
                //Dosyanın yolunu al
                String yol = files[i].getPath();

                // The type is the text after the last dot in the whole path, compared in
                // lowercase, so a file ending in .BAK also matches. A path with no dot gives -1
                // and is skipped.
                int lastIndexOf = yol.lastIndexOf(".");
                if (lastIndexOf > 0)
                {
                    //Dosya türünü al
                    String dosyaTipi = yol.substring(lastIndexOf + 1).toLowerCase();
                    if (dosyaTipi.equals("bak"))
                    {
                        //Dosyaları listeye ekle
                        YedekDosyaListesi.add(files[i].getPath());
                        YedekDosyaAdlari.add(files[i].getName());
                    }
                }
            }

            //Eğer yedek dosyaları listede varsa göster
            if (YedekDosyaListesi.size() > 0)
            {
                //Dosya seçim menüsü layout inflater ataması
                View menuView = LayoutInflater.from(YedeklemeActivity.this).inflate(R.layout.yedek_secim_layout, null);

                //MenuDialog builder ataması
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(YedeklemeActivity.this);
                alertDialogBuilder.setView(menuView);

                // The dialog is created before the item listener is attached, so a tap can dismiss
                // the picker.
                final AlertDialog menuDialog = alertDialogBuilder.create(); //Builder conteyner oluşturuldu

                //Mesaj dialogu başlığı atamamasını yapıyoruz
                TextView lblBaslik = (TextView) menuView.findViewById(R.id.lblBaslik);
                lblBaslik.setText("YEDEK DOSYASINI SEÇİN...");

                //Listview oluşturuyoruz
                final ListView listView = (ListView) menuView.findViewById(R.id.secenekListView);
                // Only file names are shown, in the order listFiles returned them.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, YedekDosyaAdlari);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                    {
                        // The picker closes before the confirmation dialog opens, so only one
                        // dialog is on screen.
                        menuDialog.dismiss();

                        //İşlem onay layout inflater ataması
                        View view2 = LayoutInflater.from(YedeklemeActivity.this).inflate(R.layout.onay_dialog_layout, null);

                        //Onay dialog builder ataması
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(YedeklemeActivity.this);
                        alertDialogBuilder2.setView(view2);

                        final AlertDialog onayDialog = alertDialogBuilder2.create(); //Builder conteyner oluşturuldu

                        //Mesaj dialogu başlık ataması yapılıyor
                        TextView lblBaslik = (TextView) view2.findViewById(R.id.lblBaslik);
                        lblBaslik.setText("EMİN MİSİNİZ?");

                        //Mesaj dialogu icerik ataması yapılıyor
                        TextView lblIcerik = (TextView) view2.findViewById(R.id.lblIcerik);
                        lblIcerik.setText("Seçmiş olduğunuz '" + YedekDosyaAdlari.get(position) + "' adlı yedek dosyasından geri yükleme yapılacak.\nİşlemi onaylıyor musunuz?");

                        //Onay dialog hayır butonuna click eventi ataması yapılıyor
                        Button btnHayir = (Button) view2.findViewById(R.id.btnHayir);
                        btnHayir.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                onayDialog.dismiss(); //Kapat
                            }
                        });

                        //Onay dialog evet butonuna click eventi ataması yapılıyor
                        Button btnEvet = (Button) view2.findViewById(R.id.btnEvet);
                        btnEvet.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                onayDialog.dismiss(); //Dialogu kapat

                                // db stays null unless the backup passes the check below, and the
                                // file copy runs only when db is set.
                                SQLiteDatabase db = null;
                                SQLiteDatabase yedekDb = null;
                                // position is final, so this listener reads the same index in
                                // YedekDosyaListesi that was tapped in YedekDosyaAdlari.
                                String yedekDosyaYolu = YedekDosyaListesi.get(position);
                                String dbYolu = getFilesDir().getParent() + "/databases/v1";
                                // The file is opened read-only and queried against the kelime
                                // table, which rejects files that are not SQLite or lack that
                                // table. The cursor is closed at once; only the absence of an
                                // exception matters.
                                try
                                {
                                    //Yedek dosyasını bağlan
                                    yedekDb = SQLiteDatabase.openDatabase(yedekDosyaYolu, null, SQLiteDatabase.OPEN_READONLY);

                                    //Üzerinde denenecek sorgu
                                    String sorgu = "SELECT 1 FROM kelime";

                                    //Yedek dosyasını sorgula...
                                    yedekDb.rawQuery(sorgu, null).close();

                                    //Sorgu başarılıysa bağlantı geçerli sayılır
                                    db = yedekDb;
                                } catch (Exception ex)
                                {
                                    // Closes the handle when opening worked but the query threw.
                                    if (yedekDb != null)
                                        yedekDb.close();
                                    Tosun.mesajGoster(YedeklemeActivity.this, "DİKKAT!", "Seçtiğiniz dosya EnPratik yedek dosyası değil ya da bozuk!", false, 1);
                                }

                                //Eğer veritabanı bağlantısı yapılmışsa
                                if (db != null)
                                {
                                    // The handle was only a probe. Errors on closing it are
                                    // ignored, because the file is copied next as raw bytes.
                                    try
                                    {
                                        //Bağlantıyı kapat
                                        db.close();
                                    } catch (Exception ex)
                                    {
                                    }

                                    //Yedekleri aktaracağımız dosya
                                    File dbFile = new File(dbYolu);
                                    // The backup is copied beside the live database first. The
                                    // live one is replaced only after the whole copy is written,
                                    // so a failed copy leaves it as it was.
                                    File yeniDbFile = new File(dbYolu + ".yeni");

                                    //Dosya akışı oluştur
                                    try (FileInputStream in = new FileInputStream(yedekDosyaYolu);
                                         OutputStream out = new FileOutputStream(yeniDbFile))
                                    {
                                        //Yedek dosyadaki içerikleri oku ve aktar...
                                        byte[] buf = new byte[1024];
                                        int len;
                                        // This is the same chunked copy as the export, written
                                        // into the .yeni side file.
                                        while ((len = in.read(buf)) > 0)
                                            out.write(buf, 0, len);

                                        //Dosya akışını kapat...
                                        out.flush();
                                        out.close();
                                        in.close();

                                        // renameTo does not reliably replace an existing target,
                                        // so the live file is removed first.
                                        if (dbFile.exists()) //Eğer dosya varsa sil
                                            dbFile.delete();
                                        // A failed rename is turned into an exception, so the
                                        // catch below removes the side file and reports the error.
                                        if (!yeniDbFile.renameTo(dbFile))
                                            throw new IOException("Yedek dosyası veritabanının yerine taşınamadı.");

                                        //İşlem tamalanmış mesajını göster
                                        Tosun.mesajGoster(YedeklemeActivity.this, "İŞLEM TAMAMLANDI", "EnPratik yedek veritabanı dosyası başarılı bir şekilde geri yüklendi.", false, 2);
                                    } catch (Exception ex)
                                    {
                                        // Removes the side file whether the copy or the rename
                                        // failed.
                                        yeniDbFile.delete();
                                        Tosun.mesajGoster(YedeklemeActivity.this, "DİKKAT!", "Yedek dosyası geri yüklenirken bir hata oluştu!\n\nHata Açıklaması: " + ex.getMessage(), false, 1);
                                    }
                                }
                            }
                        });

                        // Because it cannot be cancelled, only Evet or Hayır closes the
                        // confirmation.
                        onayDialog.setCancelable(false);
                        onayDialog.show(); //Dialog göster
                    }
                });

                //MenuDialog Vazgeç butonuna click eventi ataması yapılıyor
                Button btnGeri = (Button) menuView.findViewById(R.id.btnVazgec);
                btnGeri.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        menuDialog.dismiss(); //Dialog kapansın
                    }
                });

                // Unlike the other dialogs, the picker can also be closed by back or an outside
                // tap, as well as by Vazgeç.
                menuDialog.setCancelable(true);
                menuDialog.show(); //Dialog göster
            } else
            {
                // Shown when Downloads exists but holds no file with the .bak type.
                Tosun.mesajGoster(YedeklemeActivity.this, "DİKKAT!", "Herhangi bir yedek dosyası bulunamadı. Yedek dosyanızın İndirilenler (Downloads) klasörü içerisinde olduğundan emin olun...", false, 1);
            }
        }
    }

    //Kullanıcıdan gerekli izinleri alıyoruz...
    public static void verifyStoragePermissions(Activity activity)
    {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A request is made only while write permission is missing. Both entries of
        // PERMISSIONS_STORAGE are requested together, with REQUEST_EXTERNAL_STORAGE as the request
        // code.
        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
