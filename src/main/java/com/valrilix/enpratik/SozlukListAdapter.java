/*
 * Binds one category's dictionary entries to card rows that show the word and a shortened,
 * formatted meaning, with buttons to speak, favourite, edit and delete the entry. The adapter's
 * list may be the shared Kobra.SozlukKayitlari itself or a filtered copy set by setFilter. For
 * that reason, favourite and delete changes are copied into the shared list by id and also passed
 * to DB. Edit and card clicks start other activities for a result, so the context must be an
 * Activity.
 */
package com.valrilix.enpratik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class SozlukListAdapter extends RecyclerView.Adapter<SozlukListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows shown. setFilter replaces it with a new copy, so after filtering it is a different
     * object from the list the caller passed in.
     */
    private ArrayList<SozlukKaydi> Kayitlar;
    /**
     * Category name. It picks the meaning formatting, the speech language and, through
     * getTabloAdi, the table used in the delete statement.
     */
    private String Kategori;

      public SozlukListAdapter(Context context, ArrayList<SozlukKaydi> sozlukKayitlari, String Kategori) {
        this.context = context;
        this.Kayitlar = sozlukKayitlari;
        this.Kategori=Kategori;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.sozluk_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return Kayitlar.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lblKelime;
        TextView lblAnlam;
        ImageButton btnDinle;
        ImageButton btnFavori;
        ImageButton btnDuzenle;
        ImageButton btnSil;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            lblKelime=itemView.findViewById(R.id.lblKelime);
            lblAnlam=itemView.findViewById(R.id.lblAnlam);
            btnDinle=itemView.findViewById(R.id.btnDinle);
            btnFavori=itemView.findViewById(R.id.btnFavori);
            btnDuzenle=itemView.findViewById(R.id.btnDuzenle);
            btnSil=itemView.findViewById(R.id.btnSil);
            // The root of the row layout must be a CardView, or this cast throws
            // ClassCastException.
            cardView=(CardView) itemView;
        }



        /**
         * Runs on every bind, so each listener below is replaced and captures this row's entry and
         * position. A new DB object is made on every bind.
         */
        private void setData(final int position){
            final DB dbCon = new DB(context);
            final SozlukKaydi Kayit= Kayitlar.get(position);
            lblKelime.setText(Kayit.getKelime());

            // Meanings longer than 150 characters are cut before formatting. For example, a
            // 200-character meaning shows its first 150 characters followed by " ...".
            if(Kayit.getAnlam().length()>150){
                lblAnlam.setText(Html.fromHtml(Tosun.htmlAnlamFormatla(Kategori,Kayit.getAnlam().substring(0,150)+" ...")));
            }else{
                lblAnlam.setText(Html.fromHtml(Tosun.htmlAnlamFormatla(Kategori,Kayit.getAnlam())));
            }

            // Even positions (0, 2, 4...) get the alternate background, which gives striped rows.
            if(position%2==0) {
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.list_item_bg_alternate));
            }else{
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.list_item_bg));
            }


            btnDinle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the Türkçe - İngilizce category is read through TrSeslendir. Every
                    // other category is spoken in English.
                    if(!Kategori.equals("Türkçe - İngilizce")){
                        Tosun.seslendir(context, Kayit.getKelime());
                    }else{
                        Tosun.TrSeslendir(context, Kayit.getKelime());
                    }
                    }
            });


            if(Kayit.getFavoriKayit()==1){
                btnFavori.setImageResource(R.drawable.favori_aktif);
            }else{
                btnFavori.setImageResource(R.drawable.favori_pasif);
            }
            btnFavori.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the flag on the entry object and through DB. It then copies the
                    // entry into the shared list and redraws every row so the icon updates.
                    if(Kayit.getFavoriKayit()==1){
                        Kayit.setFavoriKayit(0);
                        dbCon.setSozlukFavoriDurumu(Kategori,Kayit.getId(),0);
                    }else{
                        Kayit.setFavoriKayit(1);
                        dbCon.setSozlukFavoriDurumu(Kategori, Kayit.getId(),1);
                    }
                    kaydiEsitle(position);
                    SozlukListAdapter.this.notifyDataSetChanged();
                }
            });


            btnDuzenle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // IslemTuru 2 with request code 2 opens the edit screen for this entry's id.
                    Intent it=new Intent(context, SozlukIslemActivity.class);
                    it.putExtra("IslemTuru",2);
                    it.putExtra("DuzenlenecekKelimeId",Kayit.getId());
                    it.putExtra("Kategori",Kategori);
                    ((Activity) context).startActivityForResult(it,2);
                }
            });

            btnSil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds a confirmation dialog from a custom layout. The Hayır button only
                    // closes it.
                    View onayDialog=LayoutInflater.from(context).inflate(R.layout.onay_dialog_layout,null);
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setView(onayDialog);
                    final AlertDialog onayAlertDialog=builder.create();
                    TextView baslik=onayDialog.findViewById(R.id.lblBaslik);
                    baslik.setText("KAYIT SİLİNSİN Mİ?");
                    TextView icerik=onayDialog.findViewById(R.id.lblIcerik);
                    icerik.setText("Seçilen kayıt ("+Kayit.getKelime()+") geri dönüşümsüz olarak olarak silinecek...\nBu işlem geri alınamaz!\n\nSilme işlemini onaylıyor musunuz?");
                    Button btnHayir=onayDialog.findViewById(R.id.btnHayir);
                    btnHayir.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onayAlertDialog.dismiss();
                        }
                    });
                    Button btnEvet=onayDialog.findViewById(R.id.btnEvet);
                    btnEvet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If the adapter list differs in size from the shared list, or holds
                            // another id at this position, it is treated as a filtered view and
                            // the shared list is searched by id. The size test comes first, so the
                            // lookup by position only runs when both lists are the same length. If
                            // no shared entry has the id, neither list changes, but the
                            // notifications and the delete statement still run.
                            onayAlertDialog.dismiss();
                            // Kayiti Sozlukten Sil- Veritabanindan Sil
                            if(Kayitlar.size() != Kobra.SozlukKayitlari.size()||
                                    Kayitlar.get(position).getId() != Kobra.SozlukKayitlari.get(position).getId()){
                        // Sorgu varsa tum sozlukden indisi getir.
                            for (int i = 0; i < Kobra.SozlukKayitlari.size(); i++) {
                                if (Kobra.SozlukKayitlari.get(i).getId() == Kayit.getId()) {
                                    Kayitlar.remove(position);
                                    Kobra.SozlukKayitlari.remove(i);
                                    break;
                                }
                            }
                            }else{
                                // Here the size and the id match, so one index fits both lists.
                                // The reference check avoids a second removal when the adapter
                                // holds the shared list itself.
                                Kobra.SozlukKayitlari.remove(position);
                                if (Kayitlar != Kobra.SozlukKayitlari)
                                    Kayitlar.remove(position);
                            }

                            notifyItemRemoved(position);
                            // Rebinding the rows after the removed one refreshes the positions
                            // their listeners captured.
                            notifyItemRangeChanged(position,Kayitlar.size());
                            // The DELETE statement names the table from getTabloAdi and matches
                            // the row by Id. For a category getTabloAdi does not know, the table
                            // name is empty.
                            dbCon.komutCalistir("DELETE from " + getTabloAdi(Kategori) + " where Id='" + Kayit.getId() + "'");
                        }
                    });
                    // Not cancelable, so back or an outside tap cannot close it; only Evet or
                    // Hayır do.
                    onayAlertDialog.setCancelable(false);
                    onayAlertDialog.show();
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        kayitGoster(Kayit.getId());
                }
            });
        }
    }

    /**
     * Opens the detail screen with request code 1, passing the id and the category under the key
     * KategoriAdi.
     */
    public void kayitGoster(int kayitId) {
        Intent it=new Intent(context, SozlukGosterActivity.class);
        it.putExtra("Id",kayitId);
        it.putExtra("KategoriAdi",Kategori);
        ((Activity) context).startActivityForResult(it,1);
    }


    /**
     * Maps the four known category names to table names. Any other name, including one that
     * differs only in case, returns an empty string.
     */
    private String getTabloAdi(String seciliKategori) {
        String tabloAdi="";
        if (seciliKategori.equals("İngilizce - Türkçe")) {
            tabloAdi = "EnTr";
        } else if (seciliKategori.equals("Türkçe - İngilizce")) {
            tabloAdi = "TrEn";
        } else if (seciliKategori.equals("Phrasal")) {
            tabloAdi = "Phrasal";
        } else if(seciliKategori.equals("Irregular")){
            tabloAdi = "Irregular";
        }
        return tabloAdi;
    }

    /**
     * Copies the entry at position into the shared list. It uses the same index when the two lists
     * match in size and id there, and otherwise searches by id. If no id matches, the shared list
     * is left as it is.
     */
    private void kaydiEsitle(int position) {
        if(Kayitlar.size() != Kobra.SozlukKayitlari.size()||
                Kayitlar.get(position).getId() != Kobra.SozlukKayitlari.get(position).getId()){

            for (int i = 0; i < Kobra.SozlukKayitlari.size(); i++) {
                if (Kobra.SozlukKayitlari.get(i).getId() == Kayitlar.get(position).getId()) {
                    Kobra.SozlukKayitlari.set(i,Kayitlar.get(position));
                    break;
                }
            }
        }else{
            Kobra.SozlukKayitlari.set(position,Kayitlar.get(position));
        }
    }

    /**
     * Copies the results into a new list and redraws all rows. An empty result shows no rows.
     */
    public void setFilter(ArrayList<SozlukKaydi> sonuc) {
        Kayitlar = new ArrayList<>();
        Kayitlar.addAll(sonuc);
        notifyDataSetChanged();
    }
}
