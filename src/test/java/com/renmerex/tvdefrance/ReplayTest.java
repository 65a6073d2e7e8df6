/*
 * Tests the replay path: date list, then programme list, then PlayChannel with isReplay. Days are
 * counted back from today. programmeThreeDaysAgo gets a programme's id by clicking its row in the
 * real list, so ids are never written into the tests. Setting server.clock moves the server's idea
 * of now, so one programme can be checked both before and after its recording began.
 */
package com.renmerex.tvdefrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.renmerex.tvdefrance.ui.classes.Epg;
import com.renmerex.tvdefrance.ui.controller.RecordController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class ReplayTest extends ApiTestBase {

    private static final ZoneId PARIS = ZoneId.of("Europe/Paris");

    /**
     * Uses the JVM default zone, which these tests never change.
     */
    private static LocalDate daysAgo(int days) {
        return LocalDate.now().minusDays(days);
    }

    private PlayChannel playReplay(String idEpg) {
        Intent intent = new Intent(context, PlayChannel.class).putExtra("isReplay", true).putExtra("idEpg", idEpg);
        return Robolectric.buildActivity(PlayChannel.class, intent).setup().get();
    }

    /** The id of channel 1's programme at hh:mm (Paris) three days ago, from the day's list. */
    private String programmeThreeDaysAgo(String time) {
        EpgListChannelActivity list = openProgrammes(daysAgo(3));
        ListView lstEpg = list.findViewById(R.id.lstEpg);
        for (int i = 0; i < lstEpg.getCount(); i++) {
            View row = lstEpg.getAdapter().getView(i, null, lstEpg);
            // Rows read "dd/MM/yyyy à HH:mm", so matching the end of the text finds the slot;
            // "13:40" matches "… à 13:40".
            if (((TextView) row.findViewById(R.id.txDate)).getText().toString().endsWith(time)) {
                // The click goes through the list's own listener; the id is then read back from
                // the intent it started.
                lstEpg.performItemClick(row, i, i);
                return shadowOf(list).getNextStartedActivity().getStringExtra("idEpg");
            }
        }
        // Reached only when no row ends with the time, which fails the calling test.
        throw new AssertionError("no programme at " + time);
    }

    private EpgListChannelActivity openProgrammes(LocalDate day) {
        // The channel goes as the string "1" because EpgListChannelActivity reads it with
        // getString.
        Intent intent = new Intent(context, EpgListChannelActivity.class).putExtra("datetime", day.toString()).putExtra("channel", "1");
        return Robolectric.buildActivity(EpgListChannelActivity.class, intent).setup().get();
    }

    @Test
    public void replayDatesListThirteenDaysTodayFirstAndOpenTheDaysProgrammes() {
        Intent intent = new Intent(context, ReplayDateActivity.class).putExtra("channel", 1L);
        ReplayDateActivity activity = Robolectric.buildActivity(ReplayDateActivity.class, intent).setup().get();
        ListView lstDate = activity.findViewById(R.id.lstDate);

        // Thirteen rows: today and the twelve days before it, i from 0 to 12, newest first.
        assertEquals(13, lstDate.getCount());
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        for (int i = 0; i < 13; i++) {
            View row = lstDate.getAdapter().getView(i, null, lstDate);
            assertEquals(daysAgo(i).format(shown), ((TextView) row.findViewById(R.id.txDate)).getText().toString());
        }

        // The view is null because only the position matters to this check; position 4 is expected
        // to open the list for four days ago.
        lstDate.performItemClick(null, 4, 4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpgListChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(daysAgo(4).toString(), next.getStringExtra("datetime"));
        assertEquals("1", next.getStringExtra("channel"));
    }

    @Test
    public void programmeListShowsTheDaysProgrammesInParisTimeAndOpensAReplay() {
        EpgListChannelActivity activity = openProgrammes(daysAgo(2));
        ListView lstEpg = activity.findViewById(R.id.lstEpg);

        // Channel 1 has eight programmes that day in the data. The first, at 00:30, shows as
        // "dd/MM/yyyy à 00:30".
        assertEquals(8, lstEpg.getCount());
        View first = lstEpg.getAdapter().getView(0, null, lstEpg);
        assertEquals("Nuit blanche", ((TextView) first.findViewById(R.id.txTitle)).getText().toString());
        assertEquals(daysAgo(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " à 00:30",
                ((TextView) first.findViewById(R.id.txDate)).getText().toString());

        lstEpg.performItemClick(first, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayChannel.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("isReplay", false));
        // The sent id is compared with the adapter's item at position 0, tying the intent to the
        // tapped row.
        assertEquals(((Epg) lstEpg.getAdapter().getItem(0)).id, next.getStringExtra("idEpg"));
    }

    @Test
    public void replayStartingInsideARecordingSeeksToItAndQueuesTheNextRecording() {
        PlayChannel activity = playReplay(programmeThreeDaysAgo("13:40"));
        Player player = activity.player;

        // Two items: the recording that contains 13:40 and the one after it. A 40-minute seek
        // implies that recording began at 13:00: 40 × 60 × 1000 = 2 400 000 ms.
        assertEquals(2, player.getMediaItemCount());
        assertEquals(40 * 60 * 1000L, player.getCurrentPosition());
        assertEquals("En replay", activity.txLive.getText().toString());
        assertEquals("Feuilleton", activity.txTitre.getText().toString());
        // In replay, the live button, the start time and the programme button are all expected
        // hidden.
        assertEquals(View.GONE, activity.btLive.getVisibility());
        assertEquals(View.GONE, activity.txHeureDebut.getVisibility());
        assertEquals(View.GONE, activity.btProgramme.getVisibility());
    }

    @Test
    public void replayBeforeItsRecordingBeganShowsTheBannerAloneAndWhoseRecordingHasNoNextQueuesOneItem() {
        String idEpg = programmeThreeDaysAgo("17:20");
        // The id is fetched first, under the real clock. The server is then fixed at 16:50 three
        // days ago, before the 17:20 programme's recording exists.
        server.clock = Clock.fixed(daysAgo(3).atTime(16, 50).atZone(PARIS).toInstant(), PARIS);

        PlayChannel activity = playReplay(idEpg);
        // With no recording yet, no player is built and only the banner shows.
        assertNull(activity.player);
        assertEquals(View.VISIBLE, activity.lnEPG.getVisibility());
        assertNull(new RecordController(context).getRecord("0"));

        ZonedDateTime start = daysAgo(3).atTime(17, 25).atZone(PARIS);
        // At 17:25 the recording has begun, but the server has no later recording yet.
        server.clock = Clock.fixed(start.toInstant(), PARIS);

        activity = playReplay(idEpg);

        assertEquals(1, activity.player.getMediaItemCount());
        // One item, since there is no next recording. The 20-minute seek is 17:20 less a recording
        // start of 17:00.
        assertEquals(20 * 60 * 1000L, activity.player.getCurrentPosition());
    }
}
