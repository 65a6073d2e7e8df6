/*
 * Shows a list of Epg programme entries, building each row from cell_epg with the title,
 * description, start time and thumbnail. The start-time string is parsed as an ISO date-time with
 * a zone or offset, moved to Europe/Paris and formatted for display. Glide loads the thumbnail
 * URL.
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
import com.renmerex.tvdefrance.ui.classes.Epg;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class AdapterEpgChannel extends BaseAdapter {
    Context context;
    List<Epg> epgList;
    public final LayoutInflater mInflater;
    public AdapterEpgChannel(Context context, List<Epg> list ) {
        this.context = context;
        this.epgList = list;
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return epgList.size();
    }

    @Override
    public Object getItem(int position) {
        return epgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, because the string ids of Epg entries are not converted.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = mInflater.inflate(R.layout.cell_epg, null);
        // Get the views from the rowView
        Epg item = epgList.get(position);

        // Prints day/month/year, then the literal "à", then 24-hour time, and the formatter is
        // rebuilt on every call.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy à HH:mm");

        TextView txTitle = rowView.findViewById(R.id.txTitle);
        TextView txDescription = rowView.findViewById(R.id.txDescription);
        TextView txDatetime = rowView.findViewById(R.id.txDate);
        ImageView imLogo = rowView.findViewById(R.id.imEpg);

        // Set the text for textView
        txTitle.setText(item.title);

        // Show the start time in Paris local time
        String dateString = ZonedDateTime.parse(item.datetimeEpg).withZoneSameInstant(ZoneId.of("Europe/Paris")).format(formatter);

        // The parse above throws if datetimeEpg is null or has no offset. In summer, when Paris is
        // UTC+2, an instant at 18:00Z is shown as 20:00.
        txDatetime.setText(dateString);

        txDescription.setText(item.description);
        Glide.with(context)
                .load(item.thumbUrl)
                .into(imLogo);
        return rowView;
    }
}
