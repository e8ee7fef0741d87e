/*
 * Robolectric tests of the dashboard activity (MainActivity) run against the shared test server,
 * whose state a test may edit before opening the screen or while it is open. openDashboard signs
 * in with a token, starts the activity and waits until textView11 is GONE. Callers can then read
 * lists right away. count and text read adapter sizes and TextView strings, so assertions can
 * compare them with the server's users, pages and credit. dialogText reads the newest dialog's
 * message. The other test classes reuse openDashboard, count, text and dialogText.
 */
package com.rallaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaro.Views.MainActivity;
import com.rallaro.Views.NoInternet;
import com.rallaro.Views.Shop;
import com.rallaro.data.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class DashboardTest extends AppTest {

    /**
     * Entry point shared with the other test classes. The wait on textView11 becoming GONE is what
     * lets callers inspect lists and stored messages right after it returns.
     */
    static MainActivity openDashboard(String token) {
        signIn(token);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.textView11).getVisibility() == View.GONE);
        return main;
    }

    /**
     * Counts adapter items, not laid-out rows, so a list whose view is GONE still reports its
     * data. The list must already have an adapter.
     */
    static int count(MainActivity main, int list) {
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Searches the decor view, so the lookup works the same for any activity.
     */
    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The id must name a TextView or a subclass. Spans are dropped by toString, so only the plain
     * characters are compared.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsPlansPagesWarningsCreditAndStoresSettings() {
        // showPackage is set on the first server user before sign-in, so the first load already
        // includes the plan strip. The plan list fills on its own schedule, hence the wait for 3
        // items before the other checks.
        server.state.users.get(0).showPackage = true;
        MainActivity main = openDashboard("u-anna-1");
        waitFor(() -> count(main, R.id.recyclerView_packages) == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear01).getVisibility());
        // The 7 pages, 3 warnings and credit of 500 mirror this user's server data. Both etebar
        // and etebarx must show the same total.
        assertEquals(7, count(main, R.id.acts));
        assertEquals(3, count(main, R.id.rec_messages));
        assertEquals("Total credit: 500", text(main, R.id.etebar));
        assertEquals("Total credit: 500", text(main, R.id.etebarx));
        assertEquals("anna.bakes", text(row(main.findViewById(R.id.acts), 0), R.id.pageid));
        // Loading the dashboard also stores five help and payment messages in UserPrefs with their
        // HTML tags. The dialogs later show them without tags, as
        // paymentResultShowsSuccessOrFailureText checks.
        UserPrefs prefs = new UserPrefs(context());
        assertEquals("<p>activityHelp text</p>", prefs.getActivityHelp());
        assertEquals("<p>agencyApp text</p>", prefs.getAgencyApp());
        assertEquals("<p>appHelp text</p>", prefs.getQuestionMessage());
        assertEquals("<p>successPay text</p>", prefs.getSuccessMessage());
        assertEquals("<p>failedPay text</p>", prefs.getFailureMessage());
    }

    @Test
    public void planStripAndOrderHistoryHideWhenPackagesAreNotShown() {
        // With the default user state, linear01 and linear04 are hidden and the static
        // MainActivity.showPackage stays false. Being static, that flag keeps its value for the
        // whole process, not just one activity instance.
        MainActivity main = openDashboard("u-anna-1");
        waitFor(() -> main.findViewById(R.id.linear01).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.linear04).getVisibility());
        assertFalse(MainActivity.showPackage);
    }

    @Test
    public void noPagesShowsTheEmptyStateWithPlans() {
        // This user's dashboard swaps acts for the empty-state layout constraintLayout2, which has
        // its own plan list, recyclerView_packages2. Its kharidjadid button opens Shop.
        MainActivity main = openDashboard("u-ben-2");
        waitFor(() -> main.findViewById(R.id.constraintLayout2).getVisibility() == View.VISIBLE);
        waitFor(() -> count(main, R.id.recyclerView_packages2) == 3);
        assertEquals(View.GONE, main.findViewById(R.id.acts).getVisibility());
        main.findViewById(R.id.kharidjadid).performClick();
        started(main, Shop.class);
    }

    @Test
    public void freshSignInWithShowPackageMovesOnToShop() {
        // Reproduces arriving straight from a fresh login. loginState TRU plus the showpackage
        // extra make MainActivity hand over to Shop and finish, and the stored login state is
        // rewritten to FALS.
        server.state.users.get(0).showPackage = true;
        signIn("u-anna-1");
        // commit writes synchronously, so the value is stored before the activity starts and reads
        // it.
        context().getSharedPreferences("rallaro", 0).edit().putString("loginState", "TRU").commit();
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("showpackage", true));
        waitForStart(main, Shop.class);
        assertTrue(main.isFinishing());
        assertEquals("FALS", new UserPrefs(context()).loadUser().getLoginState());
    }

    @Test
    public void failedLoadOpensNoInternet() {
        // A token the server does not know makes the dashboard load fail. That routes to
        // NoInternet and finishes MainActivity.
        signIn("nobody");
        MainActivity main = start(MainActivity.class);
        waitForStart(main, NoInternet.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pullToRefreshReloads() {
        MainActivity main = openDashboard("u-anna-1");
        // Waiting for 7 pages first makes sure the initial load is done. Otherwise the refresh
        // could overlap it, and the 6-page check would not prove that a reload happened.
        waitFor(() -> count(main, R.id.acts) == 7);
        server.state.users.get(0).credit = 800;
        server.state.users.get(0).pages.remove(6);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        // No swipe gesture is performed. The test sets the refreshing state and calls onRefresh on
        // the private mListener field directly. After the reload the credit reads 800, one page is
        // gone and the spinner is off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> text(main, R.id.etebar).equals("Total credit: 800"));
        assertEquals(6, count(main, R.id.acts));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void paymentResultShowsSuccessOrFailureText() {
        signIn("u-anna-1");
        // Built with a controller rather than start so that newIntent can deliver payment links to
        // the same running activity. The wait makes sure the messages are stored before a dialog
        // reads them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> new UserPrefs(context()).getFailureMessage().length() > 0);
        // status=1 shows the success text and status=0 the failure text. A link with no status
        // parameter also shows the failure text. Dismissing with taed first proves that the last
        // link opened a fresh dialog.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rallaro://payment?status=1")));
        assertEquals("successPay text", dialogText());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rallaro://payment?status=0")));
        assertEquals("failedPay text", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.taed).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rallaro://payment")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("failedPay text", dialogText());
    }

    /**
     * Reads text view c of the most recent dialog and trims it, so assertions compare only the
     * message words.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.c)).getText().toString().trim();
    }
}
