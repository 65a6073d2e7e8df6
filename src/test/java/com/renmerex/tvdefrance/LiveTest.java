/*
 * Tests PlayChannel's live modes. playChannel1 sets the default zone and opens channel 1, and the
 * zone picks the mode. With Paris's offset the tests expect the direct stream; with an offset
 * behind Paris they expect time-shifted recordings. The first test rebuilds the current and next
 * programme from the server's data file to check the banner. The second counts ExoPlayer threads
 * and checks the queue and the switch back to live, and the third checks the banner timer.
 */
package com.renmerex.tvdefrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmerex.tvdefrance.ui.controller.RecordController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

public class LiveTest extends ApiTestBase {

    /**
     * The grid times in the data file are read as Paris wall-clock times.
     */
    private static final ZoneId PARIS = ZoneId.of("Europe/Paris");

    private PlayChannel playChannel1(String zone) {
        // Set before the activity is built so it starts under this zone; ApiTestBase restores the
        // previous default afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        Intent intent = new Intent(context, PlayChannel.class).putExtra("channel", 1L);
        return Robolectric.buildActivity(PlayChannel.class, intent).setup().get();
    }

    private static String uri(PlayChannel activity, int index) {
        // Reads the URI the queued item plays, which tells the live stream from a recording.
        return activity.player.getMediaItemAt(index).localConfiguration.uri.toString();
    }

    @Test
    public void directLiveInAZoneLevelWithParisPlaysTheStreamUnderTheCurrentProgramme() throws Exception {
        PlayChannel activity = playChannel1("Europe/Berlin");

        // channel 1's grid in the stand-in data: the programme on air now in Paris, and the next
        JsonArray grid = JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject()
                .getAsJsonArray("channels").get(0).getAsJsonObject().getAsJsonArray("grid");
        ZonedDateTime now = ZonedDateTime.now(PARIS);
        ZonedDateTime start = null;
        int onAir = 0;
        // Covers yesterday then today. Because the grid is taken in ascending order, the last slot
        // not after now is the programme on air. For example, with slots 06:00 and 20:00 and now
        // at 03:00, both of today's slots are still ahead, so start is yesterday 20:00.
        for (LocalDate day = now.toLocalDate().minusDays(1); !day.isAfter(now.toLocalDate()); day = day.plusDays(1)) {
            for (int i = 0; i < grid.size(); i++) {
                ZonedDateTime t = day.atTime(LocalTime.parse(time(grid, i))).atZone(PARIS);
                if (!t.isAfter(now)) {
                    start = t;
                    onAir = i;
                }
            }
        }
        // The modulo wraps from the last slot to the first; with 8 slots, onAir 7 gives following
        // 0.
        int following = (onAir + 1) % grid.size();
        // A wrap means the next programme is on the following day, so a day is added. Yesterday
        // 20:00 followed by a 06:00 first slot gives an end of today 06:00, a 10-hour span.
        ZonedDateTime end = start.toLocalDate().plusDays(following == 0 ? 1 : 0).atTime(LocalTime.parse(time(grid, following))).atZone(PARIS);

        assertEquals("Live", activity.txLive.getText().toString());
        assertEquals(1, activity.player.getMediaItemCount());
        assertEquals(server.origin() + "/media/live/1.m3u8", uri(activity, 0));
        assertEquals(View.VISIBLE, activity.lnEPG.getVisibility());
        assertEquals(View.GONE, activity.btLive.getVisibility());
        assertEquals(((JsonObject) grid.get(onAir)).get("title").getAsString(), activity.txTitre.getText().toString());
        assertEquals(time(grid, onAir), activity.txHeureDebut.getText().toString());
        assertEquals(time(grid, following), activity.txHeureFin.getText().toString());
        // pgTime is expected to hold the programme length in seconds as its maximum and the
        // elapsed seconds as its progress. The 5-second margin absorbs the time between starting
        // the activity and reading now.
        assertEquals(Duration.between(start, end).getSeconds(), activity.pgTime.getMax());
        assertTrue(Math.abs(Duration.between(start, now).getSeconds() - activity.pgTime.getProgress()) < 5);

        activity.btProgramme.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpgListChannelActivity.class.getName(), next.getComponent().getClassName());
        // The date is today in the JVM default zone, Berlin here, as yyyy-MM-dd. The channel is
        // the string "1", although the activity received it as a long.
        assertEquals(LocalDate.now().toString(), next.getStringExtra("datetime"));
        assertEquals("1", next.getStringExtra("channel"));
    }

    private static String time(JsonArray grid, int i) {
        return ((JsonObject) grid.get(i)).get("time").getAsString();
    }

    @Test
    public void timeShiftedLiveQueuesTheRecordingsFromTheLocalWallClockAndBtLiveForcesTheStream() throws Exception {
        // Counted before the activity starts, so the check is relative to players that earlier
        // tests may have left.
        long players = playbackThreads();
        PlayChannel activity = playChannel1("America/New_York");
        // the direct-live player that LaunchLive built first is released, not left running
        await(() -> playbackThreads() == players + 1);
        // await returns quietly on timeout, so this assertion is what fails if a second player
        // thread stays alive.
        assertEquals(players + 1, playbackThreads());
        // The local wall clock relabelled as UTC, because recordings are expected to be picked by
        // local time, not by the instant; 14:25 in New York becomes 14:25 UTC here.
        Instant wallClockAsUtc = LocalDateTime.now().toInstant(ZoneOffset.UTC);
        // getOffset is in milliseconds and negative west of UTC. New York at -5 h gives 5, so the
        // queue below should hold 1 + 5 = 6 items.
        long hoursBehind = -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000;

        assertEquals("Live différé", activity.txLive.getText().toString());
        assertEquals(View.VISIBLE, activity.btLive.getVisibility());
        // the recording in progress at the wall-clock time, then every one begun since
        assertEquals(1 + hoursBehind, activity.player.getMediaItemCount());
        // The seek is the time past the hour, in milliseconds, implying recordings that start on
        // the hour: 14:25:30 gives 1530 s, so 1 530 000 ms.
        long expectedSeek = (wallClockAsUtc.getEpochSecond() % 3600) * 1000;
        assertTrue(Math.abs(activity.player.getCurrentPosition() - expectedSeek) < 5000);
        assertTrue(uri(activity, 0).contains("/media/records/"));

        // btLive is expected to replace the whole queue with the single live stream and hide
        // itself.
        activity.btLive.performClick();
        assertEquals("Live", activity.txLive.getText().toString());
        assertEquals(1, activity.player.getMediaItemCount());
        assertEquals(server.origin() + "/media/live/1.m3u8", uri(activity, 0));
        assertEquals(View.GONE, activity.btLive.getVisibility());

        // a rejected token gives no recordings rather than a crash
        preferences.edit().putString("token", "").commit();
        // A new controller reads the emptied token, so its requests are rejected. isEmpty also
        // requires both results to be lists, not null.
        RecordController records = new RecordController(context);
        assertTrue(records.getRecordAfterDate("1", "2026-01-01 00:00").isEmpty());
        assertTrue(records.getRecordBeforeDate("1", "2026-01-01 00:00").isEmpty());
    }

    private static long playbackThreads() {
        // ExoPlayer names its playback thread "ExoPlayer:Playback"; the live ones show how many
        // players are still unreleased.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ExoPlayer:Playback") && t.isAlive()).count();
    }

    @Test
    public void bannerHidesAfterEightSecondsAndATapOnTheVideoShowsIt() throws Exception {
        PlayChannel activity = playChannel1("Europe/Paris");
        assertEquals(View.VISIBLE, activity.lnEPG.getVisibility());

        // A real wait past the 8-second delay in the test name, then idle runs whatever the main
        // looper has due.
        Thread.sleep(8500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.lnEPG.getVisibility());

        // A tap on the video view is expected to bring the banner back.
        activity.Video.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.lnEPG.getVisibility());
    }
}
