/*
 * Feeds a list of Channel objects to an AdapterView using the same cell_channel layout as the
 * category adapter. Each row shows only the channel's name and logo: name goes to txChannel, and
 * Glide loads logoUrl into imChannel.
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
import com.renmerex.tvdefrance.ui.classes.Channel;

import java.util.List;

public class AdapterChannel extends BaseAdapter {
    Context context;
    List<Channel> channelList;
    public final LayoutInflater mInflater;
    /**
     * Stores a reference to the given list, not a copy, and getCount and getView read it on every
     * call.
     */
    public AdapterChannel(Context context, List<Channel> list ) {
        this.context = context;
        this.channelList = list;
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A Channel whose id is null throws NullPointerException when the Long is unboxed.
        return channelList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and leaves convertView unused.
        View rowView = mInflater.inflate(R.layout.cell_channel, null);
        // Get the label and logo views from the rowView
        Channel item = channelList.get(position);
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
