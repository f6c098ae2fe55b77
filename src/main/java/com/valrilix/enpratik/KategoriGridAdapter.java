/*
 * Feeds a list of Kategori objects to a grid, inflating one kategori_item row per position with
 * the category's icon and title. Callers turn a tapped position back into its key name with
 * getKategoriAdi.
 */
package com.valrilix.enpratik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class KategoriGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<Kategori> Kategoriler;

    public KategoriGridAdapter(Context context, ArrayList<Kategori> kategoriler){
        // Keeps the caller's list reference, so later changes to that list show up when the grid
        // next asks for views.
        this.context=context;
        this.Kategoriler=kategoriler;
    }

    @Override
    public int getCount() {
        return Kategoriler.size();
    }

    @Override
    public Object getItem(int position) {
        return Kategoriler.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so the id passed to click listeners cannot tell items
        // apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        layoutInflater=LayoutInflater.from(context);
        view=layoutInflater.inflate(R.layout.kategori_item,viewGroup,false);
        ((ImageView)view.findViewById(R.id.kategoriIkon)).setImageResource(Kategoriler.get(position).getIkonId());
        ((TextView)view.findViewById(R.id.kategoriBaslik)).setText(Kategoriler.get(position).getBaslik());
        return view;
    }

    public String getKategoriAdi(int position){
        return Kategoriler.get(position).getAdi();
    }

    public void kategoriGoster(int position){

    }
}
