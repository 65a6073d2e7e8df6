/*
 * Shows one channel's programmes for one day and plays the picked one as a replay. onCreate reads
 * the "channel" and "datetime" string extras and asks EpgController for the Epg list. It hands
 * that list to the adapter and keeps the same reference for the click listener, so a row position
 * maps straight to the Epg whose id goes into the play intent.
 */
package com.renmerex.tvdefrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.renmerex.tvdefrance.ui.adapter.AdapterEpgChannel;
import com.renmerex.tvdefrance.ui.classes.Epg;
import com.renmerex.tvdefrance.ui.controller.EpgController;

import java.util.List;

/**
 * Lists the programmes of one channel ("channel", as text) on one day ("datetime", yyyy-MM-dd).
 * Picking one plays it as a replay.
 */
public class EpgListChannelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_list);

        // Both extras must be present: with no extras at all, bd is null and the next line throws.
        Bundle bd = getIntent().getExtras();
        List<Epg> listEpg = new EpgController(getApplicationContext()).getEpgs(bd.getString("channel"), bd.getString("datetime"));

        ListView lstEpg = findViewById(R.id.lstEpg);
        lstEpg.setAdapter(new AdapterEpgChannel(this, listEpg));
        lstEpg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent actPlay = new Intent(getApplicationContext(), PlayChannel.class);
                actPlay.putExtra("isReplay", true);
                // The position indexes the list the adapter shows, so the id sent is the tapped
                // row's, as the replay tests check against getItem.
                actPlay.putExtra("idEpg", listEpg.get(position).id);
                startActivity(actPlay);
            }
        });
    }
}
