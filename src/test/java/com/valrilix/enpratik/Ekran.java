package com.valrilix.enpratik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: walks the screens the way a user does and reads the app's database.
 */
class Ekran {

    static MainActivity anaEkran() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the grid tile with this title (line breaks as in MainActivity). */
    static void kutucugaDokun(MainActivity main, String baslik) {
        GridView grid = main.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Kategori) grid.getAdapter().getItem(i)).getBaslik().equals(baslik)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
                return;
            }
        }
        throw new AssertionError("no tile " + baslik);
    }

    /** The option list of the category dialog that a tile opened. */
    static ListView secenekListesi() {
        return sonDialog().findViewById(R.id.secenekListView);
    }

    /** Taps a tile, then an option of its dialog, and returns the intent the app started. */
    static Intent secenekSec(MainActivity main, String kutucuk, String secenek) {
        kutucugaDokun(main, kutucuk);
        ListView liste = secenekListesi();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (liste.getAdapter().getItem(i).equals(secenek)) {
                liste.performItemClick(null, i, 0);
                return baslatilan(main);
            }
        }
        throw new AssertionError("no option " + secenek);
    }

    static Intent baslatilan(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static <T extends Activity> T baslat(Class<T> ekran, Intent intent) {
        T activity = Robolectric.buildActivity(ekran, intent).setup().get();
        bekle();
        return activity;
    }

    /** Runs what is waiting on the main looper. */
    static void bekle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static KayitlarActivity tumKelimeler() {
        MainActivity main = anaEkran();
        kutucugaDokun(main, "Tüm Kelimeler");
        return baslat(KayitlarActivity.class, baslatilan(main));
    }

    static SozlukActivity sozluk(String ad) {
        return baslat(SozlukActivity.class, secenekSec(anaEkran(), "Sözlük", ad));
    }

    /** Taps an item of the screen's toolbar menu (ToolBar). */
    static void menuSec(Activity ekran, int id) {
        ((Toolbar) ekran.findViewById(R.id.ToolBar)).getMenu().performIdentifierAction(id, 0);
        bekle();
    }

    /** The row of the list (KayitListesi) that shows this word, bound the way the list binds it. */
    static View satir(Activity ekran, String kelime) {
        RecyclerView liste = ekran.findViewById(R.id.KayitListesi);
        RecyclerView.Adapter adapter = liste.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(liste, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(R.id.lblKelime)).getText().toString().equals(kelime)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + kelime);
    }

    /** The text of the latest message or confirmation dialog. */
    static String mesaj() {
        return ((TextView) sonDialog().findViewById(R.id.lblIcerik)).getText().toString();
    }

    /** Robolectric's TextToSpeech never reports that it is ready: this reports it for a page's engine. */
    static ShadowTextToSpeech sesHazir(Object sayfa, String alan) {
        ShadowTextToSpeech ses = shadowOf((TextToSpeech) ReflectionHelpers.getField(sayfa, alan));
        ses.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return ses;
    }

    static Dialog sonDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static void dialogButonu(int id) {
        sonDialog().findViewById(id).performClick();
        bekle();
    }

    static String tekDeger(String sql, String... args) {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    static int sayi(String sql, String... args) {
        return Integer.parseInt(tekDeger(sql, args));
    }

    static void tikla(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        bekle();
    }
}
