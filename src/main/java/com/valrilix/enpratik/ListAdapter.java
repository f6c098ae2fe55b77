/*
 * Feeds a RecyclerView with one category's Kelime records, inflating a list_item card per word and
 * binding its English text, Turkish reading, meaning and three on/off flags. Flag toggles and
 * deletions change the adapter's own list first, write the change through a DB instance, and then
 * mirror it into the shared static Kobra.Kelimeler list. That mirroring tries the same index first
 * and falls back to a search by Id when the two lists differ in size or order. Tapping a card or
 * its edit button starts another activity for a result, so the Context given to the constructor
 * must be an Activity.
 */
package com.valrilix.enpratik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows are rebuilt through notifyDataSetChanged or the item-removal notifications whenever the
 * backing list changes, so the list and these notifications must stay in step.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

    /**
     * Serves as the inflater source, the DB context and, cast to Activity, the launcher for
     * startActivityForResult, so it has to be an Activity instance.
     */
    private Context c;
    /**
     * The list that rows are drawn from; it may be the very same object as Kobra.Kelimeler (the
     * delete handler checks identity) or a separate list after setFilter.
     */
    private ArrayList<Kelime> Kelimeler;
    /**
     * Supplies the name, title and icon id that kayitGoster forwards to GosterActivity.
     */
    private Kategori kategori;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference without copying, so the caller and this adapter see
     * each other's changes until setFilter swaps in a new list.
     */
    ListAdapter(Context c, ArrayList<Kelime> Kelimeler, Kategori kategori) {
        inflater = LayoutInflater.from(c);
        this.c = c;
        this.Kelimeler = Kelimeler;
        this.kategori = kategori;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params of list_item apply
        // while leaving RecyclerView to attach the view itself.
        View view = inflater.inflate(R.layout.list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The position goes along so setData can pick the alternating colour and the listeners can
        // index Kelimeler.
        holder.setData(Kelimeler.get(position), position);

    }

    @Override
    public int getItemCount() {
        return Kelimeler.size();

    }

    /**
     * Starts GosterActivity with request code 1, passing the record Id and the category's name,
     * title and icon id; the hosting activity receives the result in its onActivityResult.
     */
    public void kayitGoster(int kayitId) {
        Intent intent = new Intent(c, GosterActivity.class);
        intent.putExtra("Id", kayitId);
        intent.putExtra("KategoriAdi", kategori.getAdi());
        intent.putExtra("KategoriBasligi", kategori.getBaslik());
        intent.putExtra("KategoriIconId", kategori.getIkonId());
        ((Activity) c).startActivityForResult(intent, 1);
    }

    /**
     * Copies the entry at pos into Kobra.Kelimeler. If both lists are the same size and hold the
     * same Id at pos, it replaces that index directly. Otherwise it scans for a matching Id, e.g.
     * a filtered list of 3 whose pos 1 holds Id 42 updates whichever shared index holds 42. If no
     * Id matches, nothing changes.
     */
    private void kaydiEsitle(int pos) {

        if (Kelimeler.size() != Kobra.Kelimeler.size() || Kelimeler.get(pos).getId() != (Kobra.Kelimeler.get(pos).getId())) {
            for (int i = 0; i < Kobra.Kelimeler.size(); i++) {
                if (Kobra.Kelimeler.get(i).getId() == Kelimeler.get(pos).getId()) {
                    Kobra.Kelimeler.set(i, Kelimeler.get(pos));
                    break;
                }
            }
        } else {
            Kobra.Kelimeler.set(pos, Kelimeler.get(pos));
        }
    }

    /**
     * Copies the given items into a fresh list, so later edits to the caller's list do not reach
     * the adapter, and the adapter's list is no longer the same object as Kobra.Kelimeler.
     */
    public void setFilter(ArrayList<Kelime> Kelimeler) {

        this.Kelimeler = new ArrayList<>();
        this.Kelimeler.addAll(Kelimeler);
        notifyDataSetChanged();


    }

    /**
     * Caches the row's views once per inflated card so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView lblKelime,lblTrOkunus, lblAnlam;
        ImageButton btnDinle, btnZorlanilan,btnFavori,btnEzberlenen, btnDuzenle, btnSil;
        CardView cardView;

        MyViewHolder(View itemView) {
            super(itemView);
            lblKelime = (TextView) itemView.findViewById(R.id.lblKelime);
            lblTrOkunus = (TextView) itemView.findViewById(R.id.lblTrOkunus);
            lblAnlam = (TextView) itemView.findViewById(R.id.lblAnlam);
            btnDinle = (ImageButton) itemView.findViewById(R.id.btnDinle);
            btnZorlanilan = (ImageButton) itemView.findViewById(R.id.btnZorlanilan);
            btnFavori = (ImageButton) itemView.findViewById(R.id.btnFavori);
            btnEzberlenen = (ImageButton) itemView.findViewById(R.id.btnEzberlenen);
            btnDuzenle = (ImageButton) itemView.findViewById(R.id.btnDuzenle);
            btnSil = (ImageButton) itemView.findViewById(R.id.btnSil);
            // The list_item root must be a CardView, otherwise this cast throws.
            cardView = (CardView) itemView;

        }

        /**
         * Binds one word and wires its listeners. The listeners capture the word and position as
         * they are at bind time, and each bind installs a fresh set.
         */
        private void setData(final Kelime kelime, final int position) {
            final DB dbCon=new DB(c);
            lblKelime.setText(kelime.getEn());
            // An empty reading is hidden with GONE so it takes no space. Both branches set text
            // and visibility because recycled holders keep whatever the previous word left.
            if (!kelime.getTrOkunus().equals("")) {

                lblTrOkunus.setText("" + kelime.getTrOkunus());
                lblTrOkunus.setVisibility(View.VISIBLE);

            } else {
                lblTrOkunus.setText("");
                lblTrOkunus.setVisibility(View.GONE);

            }

            // Meanings longer than 150 characters are cut, e.g. a 200-character meaning shows
            // characters 0 to 149 followed by " ...".
            if (kelime.getTr().length() > 150) {
                lblAnlam.setText(kelime.getTr().substring(0, 150) + " ...");

            } else {
                lblAnlam.setText(kelime.getTr());


            }


            // Even positions, starting with 0, get the alternate background, which gives the list
            // its striped look.
            if (position % 2 == 0) {
                cardView.setCardBackgroundColor(c.getResources().getColor(R.color.list_item_bg_alternate));
            } else {
                cardView.setCardBackgroundColor(c.getResources().getColor(R.color.list_item_bg));
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    kayitGoster(Kelimeler.get(position).getId());

                }
            });


            btnDinle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Hands the English text and the context to Tosun.seslendir.
                    Tosun.seslendir(c, kelime.getEn());

                }
            });


            // Only the value 1 counts as active; any other value shows the passive icon.
            if (kelime.getZorlanilanKayit()==1) {
                btnZorlanilan.setImageResource(R.drawable.zorlanilan_aktif);

            } else {
                btnZorlanilan.setImageResource(R.drawable.zorlanilan_pasif);


            }

            // Flips the flag on the list entry, stores it by Id through setZorlanmaDurumu, then
            // syncs the shared list. A full redraw follows so every visible icon matches the data.
            btnZorlanilan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (kelime.getZorlanilanKayit() == 1) {
                        Kelimeler.get(position).setZorlanilanKayit(0);
                        int Id = Kelimeler.get(position).getId();
                        dbCon.setZorlanmaDurumu(Id, 0);
                    } else {
                        Kelimeler.get(position).setZorlanilanKayit(1);
                        int Id = Kelimeler.get(position).getId();
                        dbCon.setZorlanmaDurumu(Id, 1);
                    }

                    // Must run after the list entry is changed, because kaydiEsitle copies that
                    // entry into the shared list.
                    kaydiEsitle(position);
                    notifyDataSetChanged();

                }
            });


            if (kelime.getFavoriKayit()==1) {
                btnFavori.setImageResource(R.drawable.favori_aktif);

            } else {
                btnFavori.setImageResource(R.drawable.favori_pasif);


            }

            // Same toggle pattern as above, for the favourite flag, persisted with
            // setFavoriDurumu.
            btnFavori.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (kelime.getFavoriKayit() == 1) {
                        Kelimeler.get(position).setFavoriKayit(0);
                        int Id = Kelimeler.get(position).getId();
                        dbCon.setFavoriDurumu(Id, 0);
                    } else {
                        Kelimeler.get(position).setFavoriKayit(1);
                        int Id = Kelimeler.get(position).getId();
                        dbCon.setFavoriDurumu(Id, 1);

                    }

                    kaydiEsitle(position);
                    notifyDataSetChanged();

                }
            });


            if (kelime.getEzberlenenKayit()==1) {
                btnEzberlenen.setImageResource(R.drawable.ezberlenilen_aktif);

            } else {
                btnEzberlenen.setImageResource(R.drawable.ezberlenilen_pasif);


            }

            // Same toggle pattern, for the memorised flag, persisted with setEzberlenmeDurumu.
            btnEzberlenen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (kelime.getEzberlenenKayit() == 1) {
                        Kelimeler.get(position).setEzberlenenKayit(0);
                        int Id = Kelimeler.get(position).getId();
                        dbCon.setEzberlenmeDurumu(Id, 0);
                    } else {
                        Kelimeler.get(position).setEzberlenenKayit(1);
                        int Id = Kelimeler.get(position).getId();
                        dbCon.setEzberlenmeDurumu(Id, 1);

                    }

                    kaydiEsitle(position);
                    notifyDataSetChanged();

                }
            });


            // Opens KelimeIslemActivity with IslemTuru 2 and the word's Id under request code 2,
            // which keeps its result apart from the request-code-1 view screen.
            btnDuzenle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(c, KelimeIslemActivity.class);
                    intent.putExtra("IslemTuru", 2);
                    intent.putExtra("DuzenlenecekKelimeId", kelime.getId());
                    ((Activity) c).startActivityForResult(intent, 2);
                }
            });


            // Builds a confirmation dialog from onay_dialog_layout; nothing is removed until its
            // Evet button is pressed.
            btnSil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater factory = LayoutInflater.from(c);
                    final View onayDialogPenceresi = factory.inflate(R.layout.onay_dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    builder.setView(onayDialogPenceresi);
                    final AlertDialog onayDialog = builder.create();
                    ((TextView) onayDialogPenceresi.findViewById(R.id.lblBaslik)).setText("KELİME SİLİNSİN Mİ?");
                    ((TextView) onayDialogPenceresi.findViewById(R.id.lblIcerik)).setText("Seçilen kayıt (" + kelime.getEn() + ") geri dönüşümsüz olarak olarak silinecek...\nBu işlem geri alınamaz!\n\nSilme işlemini onaylıyor musunuz?");

                    Button btnHayir = (Button) onayDialogPenceresi.findViewById(R.id.btnHayir);
                    btnHayir.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onayDialog.dismiss();

                        }
                    });

                    Button btnEvet = (Button) onayDialogPenceresi.findViewById(R.id.btnEvet);

                    btnEvet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onayDialog.dismiss();
                            // Uses the same same-index check as kaydiEsitle. In the fallback
                            // branch, the local entry is removed only when a matching Id is found
                            // in the shared list.
                            if (Kelimeler.size() != Kobra.Kelimeler.size() || (Kelimeler.get(position).getId() != (Kobra.Kelimeler.get(position).getId()))) {
                                for (int i = 0; i < Kobra.Kelimeler.size(); i++) {
                                    if (Kobra.Kelimeler.get(i).getId() == kelime.getId()) {
                                        Kelimeler.remove(position);
                                        Kobra.Kelimeler.remove(i);
                                        break;

                                    }
                                }
                            } else {
                                Kobra.Kelimeler.remove(position);
                                // When both fields refer to one list, the removal above already
                                // dropped the row, and a second remove would drop the next word.
                                if (Kelimeler != Kobra.Kelimeler) {
                                    Kelimeler.remove(position);
                                }
                            }

                            // notifyItemRemoved animates the deletion, while the range change
                            // rebinds the rows after it so their captured positions and stripe
                            // colours shift down.
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, Kelimeler.size());

                            // The database row goes only after both lists are updated, matched on
                            // the word's Id.
                            dbCon.komutCalistir("DELETE from kelime where Id='" + kelime.getId() + "'");


                        }
                    });

                    // geri butonu veya pencere disina tiklama dialogu kapatmasin
                    onayDialog.setCancelable(false);
                    // Shown only after setCancelable(false), so Hayir or Evet is the only way out.
                    onayDialog.show();


                }
            });

            // Opens the tapped word through kayitGoster with the bound word's Id.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kayitGoster(kelime.getId());

                }
            });


           dbCon.close();


        }

    }


}
