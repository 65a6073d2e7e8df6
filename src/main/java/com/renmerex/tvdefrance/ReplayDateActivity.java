package com.renmerex.tvdefrance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.renmerex.tvdefrance.ui.controller.ReplayController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the dates that have replays for one channel. Picking a date opens the programme list for
 * that channel and day.
 */
public class ReplayDateActivity extends AppCompatActivity {

    ListView listDate;
    ArrayList<HashMap<String, Object>> listDateAdapter;
    SimpleAdapter adapterDate;
    List<Date> listDateReplay;

    String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_date);

        listDate = findViewById(R.id.lstDate);
        listDateAdapter = new ArrayList<HashMap<String, Object>>();

        Bundle bd = getIntent().getExtras();
        // The channel extra is read as a long and passed on as text. No extras gives "", and a
        // missing key gives "0".
        channelId = bd != null ? String.valueOf(bd.getLong("channel")) : "";

        //Liste des dates pour les replay de la chaine
        ReplayController conReplay = new ReplayController(getApplicationContext());
        listDateReplay = conReplay.getReplayDate(channelId);

        for (Date replay : listDateReplay) {
            //Les données
            HashMap<String, Object> map = new HashMap<String, Object>();

            // Each date is kept twice: dd/MM/yyyy for display, and yyyy-MM-dd for the programme
            // list request.
            @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            @SuppressLint("SimpleDateFormat") DateFormat datetimeApi = new SimpleDateFormat("yyyy-MM-dd");

            //Formate les données au format français
            map.put("DATE", formatter.format(replay));
            //Format pour l'API
            map.put("DATEAPI", datetimeApi.format(replay));
            // Rows are added in the order returned, so a list position indexes listDateAdapter
            // directly.
            listDateAdapter.add(map);
        }

        String[] from = {"DATE"};
        //Les vues de la cellule : Pour la date
        int[] to = {R.id.txDate};
        // Only DATE is bound to a view. DATEAPI stays in the map for the click handler.
        this.adapterDate = new SimpleAdapter(this, listDateAdapter, R.layout.ligne_datereplay, from, to);

        //viewbinder
        this.adapterDate.setViewBinder(new MyViewBinder());

        //Application de l'adapter à la liste
        this.listDate.setAdapter(this.adapterDate);

        listDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Pour ouvrir l'activité de la liste des émissions
                Intent actEpg = new Intent(getApplicationContext(), EpgListChannelActivity.class);

                //Date en cours de la liste avec l'API
                String DateEpg = (String)listDateAdapter.get(position).get("DATEAPI");

                //Mise dans l'intent
                actEpg.putExtra("datetime", DateEpg);
                // The channel is sent as text, the same form PlayChannel uses when opening this
                // list.
                actEpg.putExtra("channel", channelId);

                //Démarrage de l'activité
                startActivity(actEpg);
            }
        });

    }
}
