/*
 * Feeds a list of Categorie objects to an AdapterView, one row per item, using the cell_channel
 * layout. Each row shows the category name in txChannel and has Glide load the logo URL into
 * imChannel in the background.
 */
package com.renmerex.tvdefrance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmerex.tvdefrance.R;
import com.renmerex.tvdefrance.ui.classes.Categorie;

import java.util.List;

public class AdapterCategorie extends BaseAdapter {
    Context context;
    List<Categorie> categorieList;
    public final LayoutInflater mInflater;
    /**
     * Stores the caller's list itself rather than a copy, so changes to it appear after
     * notifyDataSetChanged. The inflater comes from the same context that Glide uses.
     */
    public AdapterCategorie(Context context, List<Categorie> list ) {
        this.context = context;
        this.categorieList = list;
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return categorieList.size();
    }

    @Override
    public Object getItem(int position) {
        return categorieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unboxes the Long id, so a category with a null id throws NullPointerException here.
        return categorieList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new row with no parent.
        View rowView = mInflater.inflate(R.layout.cell_channel, null);
        // Get the label and logo views from the rowView
        Categorie item = categorieList.get(position);
        TextView labelView = rowView.findViewById(R.id.txChannel);
        ImageView imLogo = rowView.findViewById(R.id.imChannel);

        // Set the text for textView
        labelView.setText(item.name);
        Glide.with(context)
                .load(item.logoUrl)
                .into(imLogo);
        return rowView;
    }
}
