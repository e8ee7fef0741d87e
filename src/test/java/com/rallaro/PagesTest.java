/*
 * Tests the page-management screens: adding a page, signing a page in again, picking target pages,
 * and editing one page's settings and targets. Each test signs in as the first server user and
 * starts a screen directly, with the extras the dashboard rows send. It then checks the results in
 * that user's server page list. submit types into a field and clicks a button. confirm accepts the
 * latest AlertDialog and idles the main looper, so the accepted action runs before the next
 * assertion.
 */
package com.rallaro;

import static com.rallaro.DashboardTest.count;
import static com.rallaro.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.Views.AddPage1;
import com.rallaro.Views.EachPage;
import com.rallaro.Views.MainActivity;
import com.rallaro.Views.ReLogin;
import com.rallaro.Views.TargetPage;
import com.rallaro.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PagesTest extends AppTest {

    /**
     * Indexes the first user's pages: 0 is anna.bakes (id 11), 2 has id 13 and 3 is anna.art (id
     * 14), the same ids the dashboard row tests read.
     */
    private State.Page page(int index) {
        return server.state.users.get(0).pages.get(index);
    }

    private static void submit(android.app.Activity activity, int field, String value, int button) {
        ((EditText) activity.findViewById(field)).setText(value);
        activity.findViewById(button).performClick();
    }

    /**
     * Idling runs the work the positive button posts before the caller checks lists or server
     * state.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addPageAddsItAndReturnsToTheDashboard() {
        signIn("u-anna-1");
        // The username is set once and each submit replaces only the password, so both attempts
        // are for new.page. Success returns to MainActivity, and a fresh dashboard then lists the
        // new page as the eighth row.
        AddPage1 add = start(AddPage1.class);
        ((EditText) add.findViewById(R.id.username)).setText("new.page");
        submit(add, R.id.password, "wrong", R.id.button);
        waitForToast("Wrong password for new.page");
        submit(add, R.id.password, "pw-new", R.id.button);
        waitForStart(add, MainActivity.class);
        MainActivity main = DashboardTest.openDashboard("u-anna-1");
        waitFor(() -> count(main, R.id.acts) == 8);
        assertEquals("new.page", text(row(main.findViewById(R.id.acts), 7), R.id.pageid));
    }

    @Test
    public void reLoginSignsThePageInAgain() {
        signIn("u-anna-1");
        ReLogin reLogin = start(ReLogin.class, new Intent(context(), ReLogin.class)
                .putExtra("username", "anna.art").putExtra("pageid", 14).putExtra("etebarkol", 500));
        // The username comes from the extra. A wrong password brings a toast; the right one
        // returns to MainActivity and clears needsLogin on page 3.
        assertEquals("anna.art", text(reLogin, R.id.username));
        submit(reLogin, R.id.password, "nope", R.id.button);
        waitForToast("Wrong password for anna.art");
        submit(reLogin, R.id.password, "pw-anna", R.id.button);
        waitForStart(reLogin, MainActivity.class);
        assertFalse(page(3).needsLogin);
    }

    @Test
    public void targetPagePicksUsersOnceRemovesAndSendsThem() {
        signIn("u-anna-1");
        TargetPage target = start(TargetPage.class, new Intent(context(), TargetPage.class).putExtra("pageid", 13));
        RecyclerView found = target.findViewById(R.id.recyclerView_search), picked = target.findViewById(R.id.recyclerView_targets);
        // Results fill recyclerView_search, and picks fill recyclerView_targets and the static
        // TargetPage.users. travel.daily is picked first, and picking it again from the daily
        // search adds nothing. city.travel makes two. Deleting row 1 after confirmation leaves one
        // pick, which send stores on page 2.
        submit(target, R.id.searchbox, "travel", R.id.search);
        waitFor(() -> found.getAdapter().getItemCount() == 3);
        row(found, 0).findViewById(R.id.news_item).performClick();
        waitForToast("travel.daily has been added to target pages");
        submit(target, R.id.searchbox, "daily", R.id.search);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).findViewById(R.id.news_item).performClick();
        submit(target, R.id.searchbox, "city", R.id.search);
        waitFor(() -> found.getAdapter().getItemCount() == 1 && text(row(found, 0), R.id.username).equals("city.travel"));
        row(found, 0).findViewById(R.id.news_item).performClick();
        assertEquals(2, TargetPage.users.size());
        assertEquals(2, picked.getAdapter().getItemCount());
        row(picked, 1).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals(1, picked.getAdapter().getItemCount());
        target.findViewById(R.id.send).performClick();
        waitForStart(target, MainActivity.class);
        assertEquals(1, page(2).targets.size());
        assertEquals("travel.daily", page(2).targets.get(0).username);
    }

    @Test
    public void eachPageShowsSettingsAndManagesItsTargetPages() {
        signIn("u-anna-1");
        EachPage each = start(EachPage.class, new Intent(context(), EachPage.class).putExtra("pageid", 11)
                .putExtra("username", "anna.bakes").putExtra("allcharge", 200).putExtra("type", "on"));
        assertEquals("anna.bakes", text(each, R.id.username));
        // The settings line appears only once the page's settings load, so the test polls for the
        // whole sentence.
        waitFor(() -> text(each, R.id.settings).equals("Follow 20/h, unfollow 15/h, like 30/h, following 100 to 2000"));
        RecyclerView targets = each.findViewById(R.id.recyclerView_targets), found = each.findViewById(R.id.recyclerView_search);
        waitFor(() -> targets.getAdapter().getItemCount() == 2);
        // imageView32 on the first target sets that target's confirm value to 0 on the server.
        // delete on the second target needs confirmation before it is removed.
        row(targets, 0).findViewById(R.id.imageView32).performClick();
        waitFor(() -> page(0).targets.get(0).confirm.equals("0"));
        row(targets, 1).findViewById(R.id.delete).performClick();
        confirm();
        waitFor(() -> targets.getAdapter().getItemCount() == 1);
        assertEquals(1, page(0).targets.size());
        // Picking fit.life puts it in the static EachPage.followerList. add appends it to the
        // page's targets and empties that list.
        submit(each, R.id.searchbox, "fit", R.id.search);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).findViewById(R.id.news_item).performClick();
        assertEquals(1, EachPage.followerList.size());
        each.findViewById(R.id.add).performClick();
        waitFor(() -> targets.getAdapter().getItemCount() == 2);
        assertEquals("fit.life", page(0).targets.get(1).username);
        assertEquals(0, EachPage.followerList.size());
    }
}
