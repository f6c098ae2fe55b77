/*
 * Robolectric tests of the backup screen. Export copies the live database file "v1" into the
 * public Downloads folder as a .bak file. Import lists the files found there in a dialog and
 * restores the chosen one once Evet is pressed. Without WRITE_EXTERNAL_STORAGE, export explains
 * why it needs the permission and asks for it. The tests drive the import dialog through
 * geriYukle.
 */
package com.valrilix.enpratik;

import android.Manifest;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YedeklemeActivityTest {

    /**
     * Opens the screen through the "Yedekleme" tile on the main screen and starts it with the
     * intent that tile launched.
     */
    private static YedeklemeActivity yedekleme() {
        MainActivity main = Ekran.anaEkran();
        Ekran.kutucugaDokun(main, "Yedekleme");
        return Ekran.baslat(YedeklemeActivity.class, Ekran.baslatilan(main));
    }

    private static File indirilenler() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** İçe Aktar, pick the backup with this name, confirm. */
    private static void geriYukle(YedeklemeActivity yedekleme, String dosyaAdi) {
        Ekran.tikla(yedekleme, R.id.btnIceAktar);
        ListView liste = Ekran.sonDialog().findViewById(R.id.secenekListView);
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            // Adapter items are compared by equals with the file name, so the list holds plain
            // names.
            if (liste.getAdapter().getItem(i).equals(dosyaAdi)) {
                // A null view is passed; only the position matters for picking the file.
                liste.performItemClick(null, i, 0);
                Ekran.dialogButonu(R.id.btnEvet);
                return;
            }
        }
        // Fails the test if the dialog does not offer a file with that name.
        throw new AssertionError("no backup " + dosyaAdi);
    }

    @Test
    public void withoutStoragePermissionItExplainsAndAsks() {
        YedeklemeActivity yedekleme = yedekleme();
        Ekran.tikla(yedekleme, R.id.btnDisaAktar);
        assertTrue(Ekran.mesaj().contains("erişim izni"));
        Ekran.dialogButonu(R.id.btnTamam);
        assertTrue(Arrays.asList(shadowOf(yedekleme).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Downloads may not exist yet; either way no backup file was written.
        assertEquals(0, indirilenler().exists() ? indirilenler().list().length : 0);
    }

    @Test
    public void exportWritesABackupThatImportRestores() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YedeklemeActivity yedekleme = yedekleme();
        Ekran.tikla(yedekleme, R.id.btnDisaAktar);
        File[] yedekler = indirilenler().listFiles();
        assertEquals(1, yedekler.length);
        assertTrue(yedekler[0].getName().endsWith(".bak"));
        File canli = RuntimeEnvironment.getApplication().getDatabasePath("v1");
        // The backup must be a byte-for-byte copy of the live database.
        assertArrayEquals(Files.readAllBytes(canli.toPath()), Files.readAllBytes(yedekler[0].toPath()));

        new DB(yedekleme).komutCalistir("DELETE FROM kelime");
        geriYukle(yedekleme, yedekler[0].getName());
        // Emptying kelime and then restoring brings back all 14 rows.
        assertEquals(14, Ekran.sayi("SELECT count(*) FROM kelime"));
    }

    @Test
    public void importRefusesAFileThatIsNoDatabase() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YedeklemeActivity yedekleme = yedekleme();
        indirilenler().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(indirilenler(), "notlar.bak"))) {
            // A text file with a .bak name: import must check the content, not the extension.
            out.write("bu bir veritabanı değil".getBytes("UTF-8"));
        }
        geriYukle(yedekleme, "notlar.bak");
        assertTrue(Ekran.mesaj().contains("yedek dosyası değil"));
        // The refused import leaves the database as it was.
        assertEquals(14, Ekran.sayi("SELECT count(*) FROM kelime"));
    }
}
