package com.renmerex.tvdefrance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.renmerex.tvdefrance.ui.classes.Channel;
import com.renmerex.tvdefrance.ui.classes.Epg;
import com.renmerex.tvdefrance.ui.classes.Record;
import com.renmerex.tvdefrance.ui.controller.ChannelController;
import com.renmerex.tvdefrance.ui.controller.EpgController;
import com.renmerex.tvdefrance.ui.controller.RecordController;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;

/**
 * Plays a channel as direct live, time-shifted live or a recorded replay, with a programme banner
 * that hides itself after 8 s.
 */
public class PlayChannel extends AppCompatActivity {

    PlayerView Video;
    ExoPlayer player;
    LinearLayout lnEPG;//Linear layout de l'emission pendant le live

    //Composants du bandeau du live
    ImageView imEmission;
    TextView txTitre;
    TextView txDescription;
    TextView txLive; //Live, live différé ou replay
    Button btProgramme;

    //Horaires et progression de l'émission (masqués en replay)
    TextView txHeureDebut;
    TextView txHeureFin;
    ProgressBar pgTime;

    Channel theChannel;

    Button btLive;

    Boolean isReplay;

    SharedPreferences preferences;

    boolean flag;//Changement a orientation ?

    /**
     * flag is set on both landscape and portrait changes. Any other orientation value leaves it
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        switch(newConfiguration.orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                flag = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_channel);

        Video = findViewById(R.id.videochaine);
        lnEPG = findViewById(R.id.lnepg);

        //Bandeau d'émission
        imEmission = findViewById(R.id.imEmission);
        txTitre = findViewById(R.id.txTitre);
        txDescription = findViewById(R.id.txDescription);
        txLive = findViewById(R.id.txLive);
        btProgramme = findViewById(R.id.btProgramme);

        txHeureDebut = findViewById(R.id.txHeudeDebut);
        txHeureFin = findViewById(R.id.txHeudeFin);
        pgTime = findViewById(R.id.pgTime);

        //Bouton activant le live
        btLive = findViewById(R.id.btLive);

        preferences = getSharedPreferences("TVDF", Context.MODE_PRIVATE);

        Bundle bd = getIntent().getExtras();
        ChannelController conChannel = new ChannelController(getApplicationContext());

        isReplay = false;
        String currentEpg = "";
        if(bd != null)
        {
            isReplay = bd.getBoolean("isReplay", false);
        }

        // Missing extras give "", and a missing channel key gives "0".
        String channelId = bd != null ? String.valueOf(bd.getLong("channel")) : "";
        //Si c'est un replay
        if(isReplay)
        {
            // A missing idEpg key gives the text "null".
            currentEpg = String.valueOf(bd != null ? bd.get("idEpg") : "");

            EpgController conEpg = new EpgController(getApplicationContext());
            Epg theEpg = conEpg.getEpg(currentEpg);

            RecordController conRec = new RecordController(getApplicationContext());
            Record theRecord = conRec.getRecordByEpg(theEpg.id);

            // The player is built here before the banner opens. The banner then hides after 8 s.
            // A programme with no recording yet opens the banner alone.
            if(theRecord != null) {
                LaunchReplay(theRecord, theEpg);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LaunchEPG(theEpg);
                        }
                    });

                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(8000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CloseEPG();
                                }
                            });
                        }
                    });
                    th.start();
                }
            });
        }
        else
        {
            // theChannel must be set before LaunchLive, which reads its id.
            theChannel = conChannel.getChannel(channelId);
            LaunchLive(theChannel.m3u8Url, false);
            btLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forces the direct stream, skipping time-shift even where it would apply.
                    LaunchLive(theChannel.m3u8Url, true);
                }
            });
        }
    }

    //Lancement du bandeau d'EPG
    public void LaunchEPG(Epg theEpg) {
        DateTimeFormatter dtfHeure = DateTimeFormatter.ofPattern("HH:mm");

        // Without a thumbnail URL, the image view keeps whatever it showed before.
        if(theEpg.thumbUrl != null) {
            Glide.with(getApplicationContext()).load(theEpg.thumbUrl).into(imEmission);
        }
        lnEPG.setVisibility(View.VISIBLE);

        txTitre.setText(theEpg.title);

        if(isReplay){
            btProgramme.setVisibility(View.GONE);
        }

        btProgramme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();

                //Pour ouvrir l'activité de la liste des émissions
                Intent actEpg = new Intent(getApplicationContext(), EpgListChannelActivity.class);

                SimpleDateFormat datetimeApi = new SimpleDateFormat("yyyy-MM-dd");

                //Date en cours de la liste avec l'API
                String DateEpg = datetimeApi.format(now.getTime());

                //Mise dans l'intent
                actEpg.putExtra("datetime", DateEpg);
                // This is only reached outside replay, where the button is visible. In replay
                // theChannel is never assigned.
                actEpg.putExtra("channel", String.valueOf(theChannel.id));
                //Démarrage de l'activité
                startActivity(actEpg);

                //Mise en pause du lecteur
                player.pause();

            }
        });
        txDescription.setText(theEpg.description);

        if(isReplay){
            txHeureDebut.setVisibility(View.GONE);
            txHeureFin.setVisibility(View.GONE);
            pgTime.setVisibility(View.GONE);
        }
        else {
            // datetimeEpg and endDatetime must be ISO date-times carrying an offset or zone, or
            // parse throws. The hours are shown in Paris time whatever the device zone.
            txHeureDebut.setText(ZonedDateTime.parse(theEpg.datetimeEpg).withZoneSameInstant(ZoneId.of("Europe/Paris")).format(dtfHeure));
            txHeureFin.setText(ZonedDateTime.parse(theEpg.endDatetime).withZoneSameInstant(ZoneId.of("Europe/Paris")).format(dtfHeure));

            // Epoch seconds do not depend on the zone, so this value compares directly with the
            // parsed programme times.
            ZonedDateTime now = LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"));

            // progressMax is the programme length in seconds and progressValue the seconds left,
            // so the bar shows elapsed time. A programme from 20:00 to 21:30 gives a max of 5400.
            // At 20:45 there are 2700 s left and the progress is 2700. Before the start or after
            // the end the value falls outside 0..max, and ProgressBar clamps it.
            int progressMax = (int)(ZonedDateTime.parse(theEpg.endDatetime).withZoneSameInstant(ZoneId.of("UTC")).toEpochSecond() - ZonedDateTime.parse(theEpg.datetimeEpg).withZoneSameInstant(ZoneId.of("UTC")).toEpochSecond() );
            int progressValue = (int)(ZonedDateTime.parse(theEpg.endDatetime).withZoneSameInstant(ZoneId.of("UTC")).toEpochSecond() - now.toEpochSecond());

            pgTime.setMax(progressMax);
            pgTime.setProgress(progressMax - progressValue);
        }

        // The hide timer sleeps on a background thread so the UI thread is not blocked, then posts
        // CloseEPG back to the UI thread. Every call starts its own timer, so an older timer can
        // hide a banner that was shown again later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(8000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CloseEPG();
                            }
                        });
                    }
                });
                th.start();
            }
        });

    }

    /**
     * This does not start a hide timer itself.
     */
    public void ShowEPG() {
        //Si le bandeau du live n'est pas affiché et que l'on n'est pas en replay on affiche le bandeau du live
        if (lnEPG.getVisibility() == View.GONE && !isReplay) {
            lnEPG.setVisibility(View.VISIBLE);
        }
    }

    public void CloseEPG() {
        if(lnEPG != null) {
            lnEPG.setVisibility(View.GONE);
        }
    }

    //Lancement du live
    public void LaunchLive(String url, boolean forceLive)
    {
        // The player is reused across calls. Stopping it first halts the current stream before its
        // source is replaced.
        if(player == null){
            player = new ExoPlayer.Builder(getApplicationContext()).build();
        } else {
            player.stop();
        }
        Video.setControllerShowTimeoutMs(2000);
        Video.setPlayer(player);
        btLive.setVisibility(View.GONE);

        //Temps actuel, en heure de Paris et en UTC
        ZonedDateTime now = LocalDateTime.now().atZone(ZoneId.systemDefault());
        // The wall-clock times are compared: nowParis is later exactly when the device is behind
        // Paris, e.g. a device in UTC-5 at 14:00 against 20:00 in Paris. A zone with the same
        // wall-clock time, whatever its ID, plays the direct live.
        ZonedDateTime nowParis = now.withZoneSameInstant(ZoneId.of("Europe/Paris"));
        ZonedDateTime nowUtc = now.withZoneSameInstant(ZoneId.of("UTC"));

        //Live direct si le live différé ne s'applique pas, s'il est désactivé ou si le live est forcé
        if(!(nowParis.toLocalDateTime().compareTo(now.toLocalDateTime()) > 0 && preferences.getBoolean("DisableTimeShift", false) == false) || forceLive == true){
            EpgController conEpg = new EpgController(getApplicationContext());

            //Affiche de l'EPG
            List<Epg> ltEpg = conEpg.getEpgsBeforeDate(String.valueOf(theChannel.id), nowUtc.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));

            if (ltEpg.size() > 0) {
                // When no programme is found, the banner is not opened.
                LaunchEPG(ltEpg.get(0));
            }

            // DefaultHttpDataSource does not follow cross-protocol redirects by default. Enabling
            // them lets the stream follow http/https redirects.
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSource.Factory mediaSource = new DefaultDataSource.Factory(getApplicationContext(), dataSourceFactory);

            HlsMediaSource mediaSourceHls = new HlsMediaSource.Factory(mediaSource).createMediaSource(MediaItem.fromUri(url));
            player.setMediaSource(mediaSourceHls);

            txLive.setText("Live");
            // The direct stream has no playback controller, while the time-shifted branch enables
            // one.
            Video.setUseController(false);
            Video.setShowShuffleButton(false);
            Video.setShowSubtitleButton(false);
            Video.setControllerAutoShow(false);
        } else {
            // These queries format the device-local time, whereas the direct branch formats UTC.
            RecordController conRec = new RecordController(getApplicationContext());
            EpgController conEpg = new EpgController(getApplicationContext());

            //On liste les replays
            List<Record> ltRecord = conRec.getRecordAfterDate(String.valueOf(theChannel.id),now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            //Liste des Epgs
            List<Epg> ltEpg = conEpg.getEpgsBeforeDate(String.valueOf(theChannel.id), now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));

            //S'il y a des replays donc si l'émission a défilé
            if(ltRecord.size() > 0){
                // LaunchLiveDiffere assigns a new player, so the prepare and play calls at the end
                // of this method act on that player.
                LaunchLiveDiffere(ltRecord);
                btLive.setVisibility(View.VISIBLE);
                if (ltEpg.size() > 0) {
                    LaunchEPG(ltEpg.get(0));
                }
            } else {
                //Sinon on lit le live normalement
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                DefaultDataSource.Factory mediaSource = new DefaultDataSource.Factory(getApplicationContext(), dataSourceFactory);

                HlsMediaSource mediaSourceHls = new HlsMediaSource.Factory(mediaSource).createMediaSource(MediaItem.fromUri(url));
                player.setMediaSource(mediaSourceHls);
            }

            Video.setUseController(true);
            Video.setShowShuffleButton(false);
            Video.setShowSubtitleButton(false);
            Video.setControllerAutoShow(false);

        }

        // Each tap outside replay shows the banner and starts another 8 s hide timer. The banner
        // closes when the earliest pending timer fires.
        Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isReplay) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShowEPG();
                                }
                            });
                            Thread th = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(8000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CloseEPG();
                                        }
                                    });
                                }
                            });
                            th.start();
                        }
                    });
                }
            }
        });
        Video.setVisibility(View.VISIBLE);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Plays one recording, chained with its following recording when next is positive, so a
     * programme spanning two recordings continues.
     */
    public void LaunchReplay(Record theRecord, Epg theEpg) {

        player = new ExoPlayer.Builder(getApplicationContext()).build();
        Video.setControllerShowTimeoutMs(2000);
        Video.setPlayer(player);

        MediaItem currentRecord = MediaItem.fromUri(theRecord.hlsPlaylistUrl);
        player.addMediaItem(currentRecord);

        txLive.setText("En replay");

        Video.setVisibility(View.VISIBLE);
        Video.setUseController(true);
        Video.setShowShuffleButton(false);
        Video.setShowSubtitleButton(false);
        Video.setControllerAutoShow(true);

        Video.setVisibility(View.VISIBLE);
        player.prepare();

        btLive.setVisibility(View.GONE);

        if(theRecord.next > 0) {

            RecordController conRec = new RecordController(getApplicationContext());
            Record NextRecord = conRec.getRecord(String.valueOf(theRecord.next));
            if(NextRecord != null) {
                MediaItem item = MediaItem.fromUri(NextRecord.hlsPlaylistUrl);
                player.addMediaItem(item);
            }
        }

        ZonedDateTime startEpg = ZonedDateTime.parse(theEpg.datetimeEpg);
        ZonedDateTime startRecord = ZonedDateTime.parse(theRecord.datetime);

        //Décalage entre le début de l'enregistrement et le début de l'émission
        int timeshift = ((int)(startEpg.toEpochSecond() - startRecord.toEpochSecond())) * 1000;
        player.seekTo(timeshift);
        player.setPlayWhenReady(true);
    }

    //Lancement du live différé
    public void LaunchLiveDiffere(List<Record> ltRecord)
    {
        // The player that LaunchLive built is released before this one replaces it.
        if(player != null) {
            player.release();
        }
        player = new ExoPlayer.Builder(getApplicationContext()).build();
        Video.setControllerShowTimeoutMs(2000);
        Video.setPlayer(player);

        txLive.setText("Live différé");

        ZonedDateTime now = LocalDateTime.now().atZone(ZoneId.systemDefault());

        //Enregistrement en cours, avant les émissions de ltRecord
        Record record = null;

        RecordController conRec = new RecordController(getApplicationContext());
        List<Record> ltRecordBefore = conRec.getRecordBeforeDate(String.valueOf(theChannel.id), now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));

        record = ltRecordBefore.size() > 0 ? ltRecordBefore.get(0) : null;

        if(record != null) {
            // The recording was picked with the local wall-clock time read as UTC, so the seek
            // measures from that same time. The cast applies to the second count before the int
            // multiply, so this overflows once the gap passes 2,147,483 s. Example: a recording
            // started at 19:00 and it is 19:45 on the wall clock, which gives 2700 s, so the seek
            // is 2,700,000 ms into the first queued item.
            int seekTo = (int) (now.withZoneSameLocal(ZoneId.of("UTC")).toEpochSecond() - ZonedDateTime.parse(record.datetime).toEpochSecond()) * 1000;

            MediaItem item = MediaItem.fromUri(record.hlsPlaylistUrl);
            player.addMediaItem(item);
            // Because it is called before prepare, the seek applies to the first queued item. With
            // no recording in progress, playback starts at the beginning of the first entry of
            // ltRecord.
            player.seekTo(seekTo);
        }

        //Ajout de toutes les émissions
        for(Record rec: ltRecord)
        {
            MediaItem item = MediaItem.fromUri(rec.hlsPlaylistUrl);
            player.addMediaItem(item);
        }

        Video.setVisibility(View.VISIBLE);
        Video.setUseController(true);
        Video.setShowShuffleButton(false);
        Video.setShowSubtitleButton(false);
        Video.setControllerAutoShow(true);

        Video.setVisibility(View.VISIBLE);
        player.prepare();
        player.setPlayWhenReady(true);

        // Once the whole queue has ended, recordings after the local wall-clock time, read as at
        // the start, are fetched and appended so the time-shifted stream can go on.
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

                if(isPlaying == false && player.getPlaybackState() == Player.STATE_ENDED){
                    //On relance le flux
                    //Temps actuel, en heure locale
                    ZonedDateTime now = LocalDateTime.now().atZone(ZoneId.systemDefault());
                    RecordController conRec = new RecordController(getApplicationContext());
                    //On liste les replays
                    List<Record> ltRecord = conRec.getRecordAfterDate(String.valueOf(theChannel.id),now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                    for(Record rec: ltRecord)
                    {
                        MediaItem item = MediaItem.fromUri(rec.hlsPlaylistUrl);
                        player.addMediaItem(item);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Si le lecteur est prêt on reprend la lecture
        if(player != null) {
            // Only a player in the READY state is resumed. Idle or ended players stay as they are.
            if (player.getPlaybackState() == Player.STATE_READY) {
                player.play();
            }
        }
    }

    @Override
    protected void onDestroy() {
        //Cette méthode est appelée quand on quitte l'activité
        super.onDestroy();
        //Si le lecteur a été démarré
        if(player != null){
            //Pour arrêter la lecture
            player.stop();
            //Libérer le lecteur
            player.release();
        }
    }
}
