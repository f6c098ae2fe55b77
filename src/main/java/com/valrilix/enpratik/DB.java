/*
 * Keeps a prebuilt SQLite database, shipped as an asset named v1, in the app's databases directory
 * and serves vocabulary, settings and dictionary data from it. The constructor first tries to open
 * that file; if it cannot, it lets SQLiteOpenHelper create an empty file, overwrites it with the
 * asset bytes and test-opens the result read-write. Every data method afterwards takes a handle
 * from getReadableDatabase, runs raw SQL built by string concatenation, and reads rows by column
 * name into Kelime, Ayar, CoktanSecmeliSoru or SozlukKaydi objects. Each method closes its cursor
 * and the handle before returning, so calls are independent and may come in any order.
 */
package com.valrilix.enpratik;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class DB extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "v1";

    //The Android's default system path of your application database.
    private static String DATABASE_PATH = "";

    /**
     * Used for the error Toasts and for reading the asset in copyDataBase, so it must stay set for
     * the helper's lifetime.
     */
    Context context;


    public DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // DATABASE_PATH is static, so every construction overwrites it for all instances. For
        // example, a files directory of /data/user/0/pkg/files gives /data/user/0/pkg/databases/,
        // the directory SQLiteOpenHelper itself uses.
        DATABASE_PATH = context.getFilesDir().getParent() + "/databases/";

        this.context = context;

        // An existing, openable file is never copied again, so user changes to flags and settings
        // survive restarts. A failed read-write open only shows a Toast; construction still
        // completes.
        if(checkDataBase()){
            try {
                openDataBase();
            } catch (Exception e){
                Toast.makeText(this.context,"Veritabanı bağlantı hatası oluştu!",Toast.LENGTH_LONG).show();
            }
        }
        else{
            try {
                // Opening through the helper creates the databases directory and an empty v1 file,
                // calling the empty onCreate, so FileOutputStream has a path to write to.
                getReadableDatabase();
                // The helper caches its open database, so this call returns the same instance and
                // closing it releases the file before it is overwritten.
                getReadableDatabase().close();
                // Replaces the empty file byte for byte with the asset, which carries all tables
                // and rows.
                copyDataBase();
                close();
                try {
                    openDataBase();
                } catch (Exception e) {
                    Toast.makeText(this.context, "Veritabanı bağlantı hatası oluştu!", Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                // A failed copy becomes an Error, which stops the app instead of leaving it on an
                // empty database.
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){

        // Stays null unless the read-only open below succeeds, which turns the null check into the
        // result.
        SQLiteDatabase checkDB = null;

        try{
            String myPath = DATABASE_PATH + DATABASE_NAME;
            // openDatabase without the create flag fails with SQLiteException when the file is
            // missing or unreadable, which is what sends the constructor down the copy branch.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        }
        catch(SQLiteException e){
            //database doesn't exist yet.
        }

        if(checkDB != null){
            // Only openability is tested, so the handle is closed at once.
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }


    /**
     * Opens the local database for reading and writing.
     * @throws SQLException
     */
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
        SQLiteDatabase checkDB = null;

        // Opens read-write only to prove the file accepts that mode; no handle is kept. A failure
        // propagates as an exception, which the constructor catches and reports with a Toast.
        checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        checkDB.close();

    }


    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException
    {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns up to 1024 bytes and -1 at the end, which stops the loop. A 2500-byte asset
        // is written as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0)
        {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Empty because the schema and data come from the copied asset; adding tables here would run
     * on the empty file just before it is overwritten. onUpgrade is empty too and the version
     * stays 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Only the first argument is used and it is appended directly, so it must start with a space:
     * " WHERE FavoriKayit=1" gives "SELECT * FROM kelime WHERE FavoriKayit=1". With no arguments
     * every row is returned; extra arguments are ignored.
     */
    public ArrayList<Kelime> getData(String... kelimeTablosuWhereParam){

        ArrayList<Kelime> kelimeler = new ArrayList<Kelime>();

        Kelime kelime;
        String sorgu;

        SQLiteDatabase db = this.getReadableDatabase();

        sorgu = "SELECT * FROM kelime";

        if(kelimeTablosuWhereParam.length > 0)
            sorgu += kelimeTablosuWhereParam[0];

        SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sorgu, null);

        // An empty result yields an empty list, never null.
        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Columns are looked up by name for each row, so every name below must exist
                    // in the kelime table.
                    int id = cursor.getInt(cursor.getColumnIndex("Id"));
                    String en = cursor.getString(cursor.getColumnIndex("En"));
                    String trOkunus = cursor.getString(cursor.getColumnIndex("TrOkunus"));
                    String tr = cursor.getString(cursor.getColumnIndex("Tr"));
                    int okunmaSayisi = cursor.getInt(cursor.getColumnIndex("OkunmaSayisi"));
                    int ezberlenmeDurumu = cursor.getInt(cursor.getColumnIndex("EzberlenenKayit"));
                    int zorlanmaDurumu = cursor.getInt(cursor.getColumnIndex("ZorlanilanKayit"));
                    int favoriDurumu = cursor.getInt(cursor.getColumnIndex("FavoriKayit"));
                    int temel = cursor.getInt(cursor.getColumnIndex("SeviyeTemel"));
                    int orta = cursor.getInt(cursor.getColumnIndex("SeviyeOrta"));
                    int ileri = cursor.getInt(cursor.getColumnIndex("SeviyeIleri"));
                    int cokKullanilan = cursor.getInt(cursor.getColumnIndex("SeviyeCokKullanilan"));
                    int yds = cursor.getInt(cursor.getColumnIndex("SeviyeYds"));
                    int toeflIbt = cursor.getInt(cursor.getColumnIndex("SeviyeToeflIbt"));
                    int gre = cursor.getInt(cursor.getColumnIndex("SeviyeGre"));

                    // Arguments follow the Kelime constructor's order; EzberlenenKayit,
                    // ZorlanilanKayit and FavoriKayit feed the three status fields.
                    kelime = new Kelime(id, en, trOkunus, tr, okunmaSayisi, ezberlenmeDurumu, zorlanmaDurumu, favoriDurumu,
                            temel, orta, ileri, cokKullanilan, yds, toeflIbt, gre);

                    kelimeler.add(kelime);
                }
                while (cursor.moveToNext());
            }
        }

        cursor.close();
        // This closes the helper's shared instance; the next method call reopens it through
        // getReadableDatabase.
        db.close();

        return kelimeler;
    }

    /**
     * Reads the single settings row of ayar, creating it on first use.
     */
    public Ayar getAyar(){

        Ayar ayar = new Ayar();
        String sqlGetir,sqlInsert;

        SQLiteDatabase db = this.getReadableDatabase();

        sqlGetir = "SELECT * FROM ayar";

        SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sqlGetir, null);

        // Only the first row is read even if the table has several.
        if (cursor.getCount()>0) {
            cursor.moveToFirst();
            // Values are read as text and parsed, so each stored value must be a decimal integer
            // or parseInt throws NumberFormatException.
            ayar.OgrenTelaffuzSesi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("OgrenTelaffuzSesi")));
            ayar.CoktanSecmeliTelaffuzSesi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("CoktanSecmeliTelaffuzSesi")));

            ayar.OgrenilecekKelimeOlusturmaSayisi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("OgrenilecekKelimeOlusturmaSayisi")));

            ayar.CoktanSecmeliTestSoruSayisi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("CoktanSecmeliTestSoruSayisi")));
            ayar.DinlemeAnlamaTestSoruSayisi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DinlemeAnlamaTestSoruSayisi")));
            ayar.EslestirmeSoruSayisi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("EslestirmeSoruSayisi")));
            ayar.YazmaTestiKelimeOlusturmaSayisi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("YazmaTestiKelimeOlusturmaSayisi")));

            ayar.KelimeAramaAranacakAlan = Integer.parseInt(cursor.getString(cursor.getColumnIndex("KelimeAramaAranacakAlan")));
            ayar.KelimeAramaAramaModu = Integer.parseInt(cursor.getString(cursor.getColumnIndex("KelimeAramaAramaModu")));

            ayar.SozlukAranacakAlan = Integer.parseInt(cursor.getString(cursor.getColumnIndex("SozlukAranacakAlan")));
            ayar.SozlukAramaModu = Integer.parseInt(cursor.getString(cursor.getColumnIndex("SozlukAramaModu")));
        }
        else{
            // No settings row yet: insert one with the table's default values
            sqlInsert = "INSERT INTO ayar DEFAULT VALUES";
            // The returned Ayar is the freshly constructed object with Ayar's own field values,
            // not the table defaults just inserted; those are read on the next call.
            db.execSQL(sqlInsert);
        }

        cursor.close();
        db.close();

        return ayar;
    }

    /**
     * Runs one caller-built statement that returns no rows, such as an UPDATE or INSERT; results
     * are not reported back.
     */
    public void komutCalistir(String sql){

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /**
     * Builds multiple-choice questions with the English word as the question and its Turkish
     * meaning as the answer. sorgu1 filters the question rows; sorgu2 filters the distractor pool
     * and must already contain a WHERE clause, because " AND Id<>..." is appended to it.
     */
    public ArrayList<CoktanSecmeliSoru> getCoktanSecmeliTestDataEN(String sorgu1, String sorgu2){

        SQLiteDatabase db = this.getReadableDatabase();

        String sorgu;

        int id;

        ArrayList<CoktanSecmeliSoru> sorular = new ArrayList<CoktanSecmeliSoru>();

        CoktanSecmeliSoru soru;

        sorgu = "SELECT * FROM kelime";

        sorgu += sorgu1;

        SQLiteCursor cursor = (SQLiteCursor)db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    soru = new CoktanSecmeliSoru();

                    id = cursor.getInt(cursor.getColumnIndex("Id"));

                    soru.setSoru(cursor.getString(cursor.getColumnIndex("En")));
                    soru.setDogruCevap(cursor.getString(cursor.getColumnIndex("Tr")));

                    // nextInt(5) gives 0..4, so secimi is 1..5 and picks slot A..E for the correct
                    // answer; 3 puts it in C.
                    int secimi = new Random().nextInt(5)+1;
                    switch (secimi){

                        case 1:
                            soru.setSecimA(soru.getDogruCevap());
                            break;
                        case 2:
                            soru.setSecimB(soru.getDogruCevap());
                            break;
                        case 3:
                            soru.setSecimC(soru.getDogruCevap());
                            break;
                        case 4:
                            soru.setSecimD(soru.getDogruCevap());
                            break;
                        case 5:
                            soru.setSecimE(soru.getDogruCevap());
                            break;
                    }

                    sorgu =  "SELECT * FROM kelime";
                    sorgu += sorgu2;
                    // Excluding the question's own Id keeps its row out of the distractors, and
                    // LIMIT 4 matches the four slots left. With sorgu2 " WHERE SeviyeTemel=1" and
                    // Id 42 the query becomes "SELECT * FROM kelime WHERE SeviyeTemel=1 AND Id<>42
                    // order by random() LIMIT 4".
                    sorgu += " AND Id<>" + id + " order by random() LIMIT 4";

                    SQLiteCursor cursor2 = (SQLiteCursor)db.rawQuery(sorgu, null);

                    if (cursor2.getCount()>0)
                    {
                        if (cursor2.moveToFirst())
                        {
                            do {
                                // The index comes from the outer cursor; both queries are SELECT *
                                // on kelime, so Tr sits at the same position in both.
                                String sec = cursor2.getString(cursor.getColumnIndex("Tr"));

                                // Each distractor goes into the first slot whose getter returns an
                                // empty string, skipping the one holding the answer: with the
                                // answer in B, four distractors fill A, C, D and E. Fewer than
                                // four rows leave trailing slots empty.
                                if(soru.getSecimA().equals(""))
                                    soru.setSecimA(sec);
                                else if(soru.getSecimB().equals(""))
                                    soru.setSecimB(sec);
                                else if(soru.getSecimC().equals(""))
                                    soru.setSecimC(sec);
                                else if(soru.getSecimD().equals(""))
                                    soru.setSecimD(sec);
                                else if(soru.getSecimE().equals(""))
                                    soru.setSecimE(sec);

                            }
                            while (cursor2.moveToNext());
                        }
                    }
                    cursor2.close();

                    // Each outer row yields one question, in the order sorgu1 returns them.
                    sorular.add(soru);

                }
                while (cursor.moveToNext());
            }
        }

        cursor.close();
        db.close();

        return sorular;
    }

    /**
     * Same construction as getCoktanSecmeliTestDataEN with the direction reversed: the Turkish
     * meaning is the question and the English word the answer, so distractors are drawn from En.
     */
    public ArrayList<CoktanSecmeliSoru> getCoktanSecmeliTestDataTR(String sorgu1, String sorgu2){

        SQLiteDatabase db = this.getReadableDatabase();

        String sorgu;

        int id;

        ArrayList<CoktanSecmeliSoru> sorular = new ArrayList<CoktanSecmeliSoru>();

        CoktanSecmeliSoru soru;

        sorgu = "SELECT * FROM kelime";

        sorgu += sorgu1;

        SQLiteCursor cursor = (SQLiteCursor)db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    soru = new CoktanSecmeliSoru();

                    id = cursor.getInt(cursor.getColumnIndex("Id"));

                    soru.setSoru(cursor.getString(cursor.getColumnIndex("Tr")));
                    soru.setDogruCevap(cursor.getString(cursor.getColumnIndex("En")));

                    int secimi = new Random().nextInt(5)+1;
                    switch (secimi){

                        case 1:
                            soru.setSecimA(soru.getDogruCevap());
                            break;
                        case 2:
                            soru.setSecimB(soru.getDogruCevap());
                            break;
                        case 3:
                            soru.setSecimC(soru.getDogruCevap());
                            break;
                        case 4:
                            soru.setSecimD(soru.getDogruCevap());
                            break;
                        case 5:
                            soru.setSecimE(soru.getDogruCevap());
                            break;
                    }

                    sorgu =  "SELECT * FROM kelime";
                    sorgu += sorgu2;
                    sorgu += " AND Id<>" + id + " order by random() LIMIT 4";

                    SQLiteCursor cursor2 = (SQLiteCursor)db.rawQuery(sorgu, null);

                    if (cursor2.getCount()>0)
                    {
                        if (cursor2.moveToFirst())
                        {
                            do {
                                // As in the English version, the outer cursor's index for En
                                // matches cursor2 because both select every column of kelime.
                                String sec = cursor2.getString(cursor.getColumnIndex("En"));

                                if(soru.getSecimA().equals(""))
                                    soru.setSecimA(sec);
                                else if(soru.getSecimB().equals(""))
                                    soru.setSecimB(sec);
                                else if(soru.getSecimC().equals(""))
                                    soru.setSecimC(sec);
                                else if(soru.getSecimD().equals(""))
                                    soru.setSecimD(sec);
                                else if(soru.getSecimE().equals(""))
                                    soru.setSecimE(sec);

                            }
                            while (cursor2.moveToNext());
                        }
                    }
                    cursor2.close();

                    sorular.add(soru);

                }
                while (cursor.moveToNext());
            }
        }

        cursor.close();
        db.close();

        return sorular;
    }

    /**
     * Writes the value into ZorlanilanKayit for one row; an Id that matches no row changes nothing
     * and raises no error.
     */
    public void setZorlanmaDurumu(int kelimeID, int zorlanmaDurumu){

        String sorgu;

        // getReadableDatabase normally returns the same writable handle as getWritableDatabase,
        // which lets this UPDATE run.
        SQLiteDatabase db = this.getReadableDatabase();

        sorgu = "UPDATE kelime SET ZorlanilanKayit='" + zorlanmaDurumu + "' WHERE Id='" + kelimeID + "'";

        db.execSQL(sorgu);
        db.close();
    }

    /**
     * Same pattern as setZorlanmaDurumu, writing FavoriKayit.
     */
    public void setFavoriDurumu(int kelimeID, int favoriDurumu){

        String sorgu;

        SQLiteDatabase db = this.getReadableDatabase();

        sorgu = "UPDATE kelime SET FavoriKayit='" + favoriDurumu + "' WHERE Id='" + kelimeID + "'";

        db.execSQL(sorgu);
        db.close();
    }

    /**
     * Same pattern, writing EzberlenenKayit.
     */
    public void setEzberlenmeDurumu(int kelimeID, int ezberlemeDurumu){

        String sorgu;

        SQLiteDatabase db = this.getReadableDatabase();

        sorgu = "UPDATE kelime SET EzberlenenKayit='" + ezberlemeDurumu + "' WHERE Id='" + kelimeID + "'";

        db.execSQL(sorgu);
        db.close();
    }

    /**
     * Takes a complete query and reports whether it returns at least one row; "SELECT Id FROM
     * kelime WHERE FavoriKayit=1" is true when any word is marked.
     */
    public boolean isExists(String sorgu){

        SQLiteDatabase db = this.getReadableDatabase();

        boolean durum = false;

        SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
            durum = true;

        cursor.close();
        db.close();

        return durum;
    }

    /**
     * Returns 0 when no row has this English text; otherwise the Id of the first matching row.
     */
    public int getIdInKelimeTable(String ingilizceKelime){

        int kelimeID = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        // Doubling single quotes keeps the literal intact: don't becomes 'don''t'. Every match has
        // the same En, so the ORDER BY does not choose among duplicates.
        String sorgu = "Select Id From kelime Where En='" + ingilizceKelime.replace("'","''") + "' order by En DESC";

        SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst()) {
                kelimeID = cursor.getInt(cursor.getColumnIndex("Id"));

            }
        }

        cursor.close();
        db.close();

        return kelimeID;
    }

    /**
     * Unlike the list overload, this returns null when no row has the given Id.
     */
    public Kelime getData(int kelimeID){

        Kelime kelime = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String sorgu = "SELECT * FROM kelime WHERE Id='" + kelimeID + "'";

        SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {                
                int id = cursor.getInt(cursor.getColumnIndex("Id"));
                String en = cursor.getString(cursor.getColumnIndex("En"));
                String trOkunus = cursor.getString(cursor.getColumnIndex("TrOkunus"));
                String tr = cursor.getString(cursor.getColumnIndex("Tr"));
                int okunmaSayisi = cursor.getInt(cursor.getColumnIndex("OkunmaSayisi"));
                int ezberlenmeDurumu = cursor.getInt(cursor.getColumnIndex("EzberlenenKayit"));
                int zorlanmaDurumu = cursor.getInt(cursor.getColumnIndex("ZorlanilanKayit"));
                int favoriDurumu = cursor.getInt(cursor.getColumnIndex("FavoriKayit"));
                int temel = cursor.getInt(cursor.getColumnIndex("SeviyeTemel"));
                int orta = cursor.getInt(cursor.getColumnIndex("SeviyeOrta"));
                int ileri = cursor.getInt(cursor.getColumnIndex("SeviyeIleri"));
                int cokKullanilan = cursor.getInt(cursor.getColumnIndex("SeviyeCokKullanilan"));
                int yds = cursor.getInt(cursor.getColumnIndex("SeviyeYds"));
                int toeflIbt = cursor.getInt(cursor.getColumnIndex("SeviyeToeflIbt"));
                int gre = cursor.getInt(cursor.getColumnIndex("SeviyeGre"));

                kelime = new Kelime(id, en, trOkunus, tr, okunmaSayisi, ezberlenmeDurumu, zorlanmaDurumu, favoriDurumu,
                        temel, orta, ileri, cokKullanilan, yds, toeflIbt, gre);
            }
        }

        cursor.close();
        db.close();

        return kelime;
    }

    /**
     * Runs a caller-supplied full query whose result must include Id, Kelime, Anlam and
     * FavoriKayit columns; returns an empty list when nothing matches.
     */
    public ArrayList<SozlukKaydi> getSozlukData(String sorgu){

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<SozlukKaydi> sozlukKaydi = new ArrayList<SozlukKaydi>();

        SQLiteCursor cursor = (SQLiteCursor)db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    int id = cursor.getInt(cursor.getColumnIndex("Id"));
                    String k = cursor.getString(cursor.getColumnIndex("Kelime"));
                    String a = cursor.getString(cursor.getColumnIndex("Anlam"));
                    int f = cursor.getInt(cursor.getColumnIndex("FavoriKayit"));

                    sozlukKaydi.add(new SozlukKaydi(id, k, a, f));
                }
                while (cursor.moveToNext());
            }
        }

        cursor.close();
        db.close();

        return sozlukKaydi;
    }

    /**
     * tablo is inserted unquoted, so it must be a real table name with Kelime, Anlam and
     * FavoriKayit columns.
     */
    public SozlukKaydi getSozlukData(String tablo, int id){

        SQLiteDatabase db = this.getReadableDatabase();

        // When no row matches, this default object is returned, so the result is never null.
        SozlukKaydi sozlukKaydi = new SozlukKaydi();

        String sorgu = "SELECT * FROM " + tablo + " Where Id='" + id + "'";

        SQLiteCursor cursor = (SQLiteCursor)db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {

                    String k = cursor.getString(cursor.getColumnIndex("Kelime"));
                    String a = cursor.getString(cursor.getColumnIndex("Anlam"));
                    int f = cursor.getInt(cursor.getColumnIndex("FavoriKayit"));

                    // The Id comes from the parameter, which the WHERE clause guarantees equals
                    // the row's Id.
                    sozlukKaydi = new SozlukKaydi(id, k, a, f);
            }
        }

        cursor.close();
        db.close();

        return sozlukKaydi;
    }

    /**
     * Maps a dictionary's display name to its table, then sets FavoriKayit on one row of it.
     */
    public void setSozlukFavoriDurumu(String sozlukAdi, int id, int durum){

        String sorgu;
        String tablo = "";

        // "Phrasal" maps to Phrasal and "İngilizce - Türkçe" to EnTr. A name matching none leaves
        // tablo empty, which gives a statement SQLite rejects, so callers must pass one of these
        // four names.
        if(sozlukAdi.equals("İngilizce - Türkçe"))
            tablo = "EnTr";
        else if(sozlukAdi.equals("Türkçe - İngilizce"))
            tablo = "TrEn";
        else if(sozlukAdi.equals("Phrasal"))
            tablo = "Phrasal";
        else if(sozlukAdi.equals("Irregular"))
            tablo = "Irregular";

        SQLiteDatabase db = this.getReadableDatabase();

        sorgu = "UPDATE " + tablo + " SET FavoriKayit='" + durum + "' WHERE Id='" + id + "'";

        db.execSQL(sorgu);
        db.close();
    }

    /**
     * Dictionary counterpart of getIdInKelimeTable: quotes in the word are doubled, tablo must be
     * a real table name, and 0 means no row has that Kelime.
     */
    public int getIdInSozluk(String tablo, String kelime){

        int id = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        String sorgu = "Select Id From " + tablo + " Where Kelime='" + kelime.replace("'","''") + "' order by Kelime DESC";

        SQLiteCursor cursor = (SQLiteCursor) db.rawQuery(sorgu, null);

        if (cursor.getCount()>0)
        {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(cursor.getColumnIndex("Id"));
            }
        }

        cursor.close();
        db.close();

        return id;
    }
}
