/*
 * Tests sign-in, the token refresh at start-up, and the four tabs of MainActivity. signIn clears
 * the stored token, opens LoginActivity, types the credentials and taps the button. It then waits
 * until either an activity has started or the dialog no longer reads "Connexion en cours". tab
 * selects a pager page and finds the fragment of the exact given class. Stopping the server and
 * shifting server.clock cover an unreachable server and expired tokens.
 */
package com.renmerex.tvdefrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renmerex.tvdefrance.ui.classes.Categorie;
import com.renmerex.tvdefrance.ui.controller.UserController;
import com.renmerex.tvdefrance.ui.fragment.CategoriesFragment;
import com.renmerex.tvdefrance.ui.fragment.CompteFragment;
import com.renmerex.tvdefrance.ui.fragment.LiveFragment;
import com.renmerex.tvdefrance.ui.fragment.ReplayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public class SignInAndTabsTest extends ApiTestBase {

    private LoginActivity signIn(String password) throws InterruptedException {
        // Without a token, LoginActivity shows the form instead of jumping to MainActivity.
        preferences.edit().putString("token", "").commit();
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), password);
    }

    private LoginActivity signIn(LoginActivity activity, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edLogin)).setText("demo@tvdefrance.test");
        ((EditText) activity.findViewById(R.id.edPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
        // The wait ends on success, a started activity, or on any other dialog text, whether an
        // error or "" once dismissed. await does not fail on timeout, so the callers' assertions
        // catch a hang.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || !dialogText().equals("Connexion en cours"));
        return activity;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog gives "", which lets tests check that OK closed it.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    private <T extends Fragment> T tab(MainActivity activity, int position, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Idling lets the pager's fragment transaction run before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // An exact class match rather than instanceof, so a ReplayFragment is never taken for
            // the LiveFragment it extends.
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void signingInWithTheDataUserStoresTheTokenAndOpensTheMainScreen() throws Exception {
        LoginActivity activity = signIn("demo1234");

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("", preferences.getString("token", ""));
        assertEquals("demo@tvdefrance.test", preferences.getString("username", ""));
        // The password must not be stored; contains checks for the key itself, not a value.
        assertFalse(preferences.contains("password"));
    }

    @Test
    public void aWrongPasswordOrAnUnreachableServerShowsAnErrorThatOkDismissesAndStoresNothing() throws Exception {
        LoginActivity activity = signIn("wrong");
        assertEquals("Erreur d'authentification. Votre email ou mot de passe sont invalides !!!", dialogText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", preferences.getString("token", ""));
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("", dialogText());
        // Retrying on the same activity shows that a dismissed error leaves the form usable.
        signIn(activity, "demo1234");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Stopping the server makes the connection fail; the dialog is then expected to start with
        // "Failed to connect".
        server.stop();
        activity = signIn("demo1234");
        // The message argument prints the actual dialog text if the check fails.
        assertTrue(dialogText(), dialogText().startsWith("Failed to connect"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", preferences.getString("token", ""));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("", dialogText());
    }

    @Test
    public void aStoredTokenOpensTheMainScreenAtStartAndIsRefreshedOnlyWhenAboutToExpireOrExpired() {
        String token = preferences.getString("token", "");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The expiry from the login is still far off, so no refresh happens and the token is
        // unchanged.
        assertEquals(token, preferences.getString("token", ""));

        // One minute left counts as about to expire. A new token is expected, with an expiry more
        // than 30 minutes ahead.
        preferences.edit().putString("expireAt", ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(1).toString()).commit();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(token, preferences.getString("token", ""));
        // isAfter compares instants, so the zone of now() does not matter.
        assertTrue(ZonedDateTime.parse(preferences.getString("expireAt", "")).isAfter(ZonedDateTime.now().plusMinutes(30)));

        token = preferences.getString("token", "");
        // The server's clock runs two hours ahead and the stored expiry is an hour past, so the
        // stored token is expired on both sides.
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofHours(2));
        preferences.edit().putString("expireAt", ZonedDateTime.now(ZoneOffset.UTC).minusHours(1).toString()).commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNotEquals(token, preferences.getString("token", ""));
        // A Live grid of two channels shows that the refreshed token is accepted under the shifted
        // server clock.
        assertEquals(2, ((GridView) tab(openMain(), 0, LiveFragment.class).getView().findViewById(R.id.gridChannel)).getCount());

        // an unreachable server keeps the stored token and still opens the main screen
        token = preferences.getString("token", "");
        // An expiry of exactly now falls in the refresh window, so start-up tries to refresh
        // against a stopped server.
        preferences.edit().putString("expireAt", ZonedDateTime.now(ZoneOffset.UTC).toString()).commit();
        server.stop();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The failed refresh keeps the old token, and the main screen still opens.
        assertEquals(token, preferences.getString("token", ""));
    }

    @Test
    public void aTapInTheLiveGridPlaysTheChannelAndInTheReplayGridOpensItsDates() {
        MainActivity activity = openMain();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("Live", pager.getAdapter().getPageTitle(0));
        assertEquals("Mon compte", pager.getAdapter().getPageTitle(3));

        GridView live = tab(activity, 0, LiveFragment.class).getView().findViewById(R.id.gridChannel);
        assertEquals(2, live.getCount());
        // The adapter's item id for row 1 is what LiveFragment forwards, so 2L arrives, not the
        // position.
        live.performItemClick(null, 1, live.getAdapter().getItemId(1));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayChannel.class.getName(), play.getComponent().getClassName());
        assertEquals(2L, play.getLongExtra("channel", 0));

        // Same grid through the Replay tab; only the destination activity differs.
        GridView replay = tab(activity, 1, ReplayFragment.class).getView().findViewById(R.id.gridChannel);
        replay.performItemClick(null, 1, replay.getAdapter().getItemId(1));
        Intent dates = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplayDateActivity.class.getName(), dates.getComponent().getClassName());
        assertEquals(2L, dates.getLongExtra("channel", 0));
    }

    @Test
    public void theMoviesTabListsTheCategories() {
        GridView grid = tab(openMain(), 2, CategoriesFragment.class).getView().findViewById(R.id.gridCategorie);

        assertEquals(3, grid.getCount());
        assertEquals("Documentaire", ((Categorie) grid.getAdapter().getItem(2)).name);
    }

    @Test
    public void theAccountTabShowsTheUserSwitchesTimeShiftAndLogsOut() {
        MainActivity activity = openMain();
        View account = tab(activity, 3, CompteFragment.class).getView();

        assertEquals("demo@tvdefrance.test", ((TextView) account.findViewById(R.id.txEmail)).getText().toString());
        assertEquals("0601020304", ((TextView) account.findViewById(R.id.txPhone)).getText().toString());
        // Only "1.0" is required, so the check does not depend on the full versionName.
        assertTrue(((TextView) account.findViewById(R.id.txVersion)).getText().toString().contains("1.0"));

        // The switch starts unchecked, so a click sets it and fires the listener that commits the
        // flag.
        account.findViewById(R.id.ckTimeShift).performClick();
        assertTrue(preferences.getBoolean("DisableTimeShift", false));

        account.findViewById(R.id.btLogout).performClick();
        // The default "x" tells an empty string from a missing key: logout must leave the token as
        // "".
        assertEquals("", preferences.getString("token", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // with the server unreachable, no details come and logging out still drops the token
        preferences.edit().putString("token", "t").commit();
        server.stop();
        // giveMe returns null rather than throwing, which is what lets CompteFragment open with
        // the server down.
        assertNull(new UserController(context).giveMe());
        // The logout listener still clears the token and opens LoginActivity with the server
        // unreachable.
        account.findViewById(R.id.btLogout).performClick();
        assertEquals("", preferences.getString("token", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
