/*
 * Tests the page rows on the dashboard, plus its warnings and plan lists: the power switch, the
 * credit dialog, status links, expanding a row and opening a page's screens. open signs in, keeps
 * the activity and its acts list in fields, and waits for all 7 rows and for the stored agency
 * text. The waits matter because the rows and the switch dialog depend on them. Tests act on rows
 * through the shared row helper and compare screen text with the server's user and pages, which
 * the app's requests change.
 */
package com.rallaro;

import static com.rallaro.DashboardTest.count;
import static com.rallaro.DashboardTest.dialogText;
import static com.rallaro.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.Gson;
import com.rallaro.Views.CreateOrder;
import com.rallaro.Views.EachPage;
import com.rallaro.Views.MainActivity;
import com.rallaro.Views.ReLogin;
import com.rallaro.Views.Shop;
import com.rallaro.Views.TargetPage;
import com.rallaro.adapter.PageListAdapter;
import com.rallaro.model.TrackedPage;
import com.rallaro.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

public class PageRowsTest extends AppTest {

    private MainActivity main;
    private RecyclerView pages;

    /**
     * The first server user, the one token u-anna-1 signs in as.
     */
    private State.User anna() {
        return server.state.users.get(0);
    }

    private void open() {
        main = DashboardTest.openDashboard("u-anna-1");
        pages = main.findViewById(R.id.acts);
        waitFor(() -> count(main, R.id.acts) == 7 && new com.rallaro.data.UserPrefs(context()).getAgencyApp().length() > 0);
    }

    @Test
    public void powerSwitchTurnsPagesOffAndOnAndShowsTheAgencyDialogOnce() {
        open();
        // Row 0 starts on and rows 1 to 6 start off. Switching page 0 off, then each other page
        // on, must update both the server's power flag and the row's status text.
        View row = row(pages, 0);
        LabeledSwitch power = row.findViewById(R.id.isfollow);
        assertTrue(power.isOn());
        tap(power);
        waitFor(() -> !anna().pages.get(0).power && text(row, R.id.statustext).equals("Off"));
        assertFalse(power.isOn());
        for (int i = 1; i <= 6; i++) {
            View each = row(pages, i);
            tap(each.findViewById(R.id.isfollow));
            int page = i;
            waitFor(() -> anna().pages.get(page).power && text(each, R.id.statustext).equals("On"));
        }
        // pageIds ends with six ids, one per page switched on. After all six turn-ons exactly one
        // dialog is showing, with the agency text.
        assertEquals(6, MainActivity.pageIds.size());
        assertEquals("agencyApp text", dialogText());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void failedSwitchIsRestoredWithAMessage() {
        open();
        // With the server stopped, every switch request fails. The switch returns to its previous
        // state, the only toast is Network error, and pageIds stays empty.
        server.stop();
        LabeledSwitch on = row(pages, 0).findViewById(R.id.isfollow);
        tap(on);
        waitForOnlyToast("Network error");
        assertTrue(on.isOn());
        // Cleared so the second waitForOnlyToast does not see the first failure's toast.
        ShadowToast.reset();
        LabeledSwitch off = row(pages, 1).findViewById(R.id.isfollow);
        tap(off);
        waitForOnlyToast("Network error");
        assertFalse(off.isOn());
        assertTrue(MainActivity.pageIds.isEmpty());
    }

    /**
     * Clicks chargesetting, then waits for progressBar4 to become INVISIBLE before the dialog's
     * fields are read.
     */
    private Dialog openCredit(View row) {
        row.findViewById(R.id.chargesetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> ((ProgressBar) dialog.findViewById(R.id.progressBar4)).getVisibility() == View.INVISIBLE);
        return dialog;
    }

    @Test
    public void creditDialogMovesCreditBetweenAccountAndPage() {
        open();
        View row = row(pages, 0);
        Dialog dialog = openCredit(row);
        // findViewById also matches the view's own id, so the view serves as its own parent here.
        // The dialog opens with total 500 and the page's credit of 200. Setting 300 moves 100 from
        // the account and leaves 400, and the row's allCharge and progress max become 330.
        assertEquals("Total credit: 500", text(dialog.findViewById(R.id.sharjkol), R.id.sharjkol));
        assertEquals("200", ((EditText) dialog.findViewById(R.id.input2)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input2)).setText("300");
        dialog.findViewById(R.id.taed).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("Done successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("credit: 300", text(row, R.id.charge));
        assertEquals("330", text(row, R.id.allCharge));
        assertEquals(330, ((ProgressBar) row.findViewById(R.id.progressBar3)).getMax());
        assertEquals("Total credit: 400", text(main, R.id.etebar));
        assertEquals("Total credit: 400", text(main, R.id.etebarx));
        assertEquals(400, anna().credit);
        assertEquals(300, anna().pages.get(0).charge);
    }

    @Test
    public void creditBeyondTheAccountIsRefusedAndTheDialogStays() {
        open();
        View row = row(pages, 0);
        Dialog dialog = openCredit(row);
        ((EditText) dialog.findViewById(R.id.input2)).setText("701");
        // 701 is more than the page's 200 plus the account's 500 (700 in all). The request is
        // refused, the dialog stays open, and neither the server nor the row changes.
        dialog.findViewById(R.id.taed).performClick();
        waitForToast("Inconsistent values (insufficient credit)");
        assertTrue(dialog.isShowing());
        assertEquals(500, anna().credit);
        assertEquals("credit: 200", text(row, R.id.charge));
    }

    @Test
    public void failedCreditLoadClosesTheDialogWithAMessage() {
        open();
        // Stopping the server after open makes the credit load fail. The dialog then closes with a
        // toast.
        server.stop();
        row(pages, 0).findViewById(R.id.chargesetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitForToast("Network error");
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void statusLinksOpenShopTargetPageAndReLogin() {
        open();
        // Rows 1, 2 and 3 have statuses whose links lead to Shop, to TargetPage with the page id
        // and total credit, and to ReLogin with the username and id. MainActivity is finishing
        // afterwards.
        row(pages, 1).findViewById(R.id.statustext).performClick();
        started(main, Shop.class);
        row(pages, 2).findViewById(R.id.statustext).performClick();
        Intent target = started(main, TargetPage.class);
        assertEquals(13, target.getIntExtra("pageid", 0));
        assertEquals(500, target.getIntExtra("etebarkol", 0));
        row(pages, 3).findViewById(R.id.statustext).performClick();
        Intent reLogin = started(main, ReLogin.class);
        assertEquals("anna.art", reLogin.getStringExtra("username"));
        assertEquals(14, reLogin.getIntExtra("pageid", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void unknownStatusToastsItsLabel() {
        open();
        // A status type with no link of its own. The row is built outside the dashboard in a
        // RecyclerView with its own LayoutManager. The title shows the label exactly as given, and
        // tapping the status toasts the label followed by the username: "Suspended " plus
        // "x.page".
        TrackedPage page = new Gson().fromJson("{\"id\":5,\"username\":\"x.page\",\"status\":{\"type\":\"suspended\",\"label\":\"Suspended \",\"power\":false}}", TrackedPage.class);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(main));
        list.setAdapter(new PageListAdapter(main, new ArrayList<>(Collections.singletonList(page))));
        View row = row(list, 0);
        assertEquals("Suspended ", text(row, R.id.title));
        row.findViewById(R.id.statustext).performClick();
        assertEquals("Suspended x.page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowExpandsCollapsesAndOpensEachPage() {
        open();
        View row = row(pages, 0);
        // The row's details area stays GONE until collapse is clicked, and a second click hides it
        // again. news_item, setting and setting2 all open EachPage with the row's id, username and
        // type, and EachPage.activityContext is the dashboard afterwards.
        View details = row.findViewById(R.id.maincontent);
        assertEquals(View.GONE, details.getVisibility());
        row.findViewById(R.id.collapse).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        row.findViewById(R.id.collapse).performClick();
        assertEquals(View.GONE, details.getVisibility());
        for (int icon : new int[]{R.id.news_item, R.id.setting, R.id.setting2}) {
            row.findViewById(icon).performClick();
            Intent intent = started(main, EachPage.class);
            assertEquals(11, intent.getIntExtra("pageid", 0));
            assertEquals("anna.bakes", intent.getStringExtra("username"));
            assertEquals("on", intent.getStringExtra("type"));
        }
        assertSame(main, EachPage.activityContext);
    }

    @Test
    public void warningsOpenTheGuideOrShopOrShowRed() {
        // With packages shown, row 0 is the credit warning, row 1 the guide and row 2 the error.
        // The error row has no more button, and its text colour is 0xffff2d24.
        anna().showPackage = true;
        open();
        RecyclerView warnings = main.findViewById(R.id.rec_messages);
        View charge = row(warnings, 0), guide = row(warnings, 1), error = row(warnings, 2);
        assertEquals(View.GONE, error.findViewById(R.id.more).getVisibility());
        assertEquals(0xffff2d24, ((TextView) error.findViewById(R.id.message)).getCurrentTextColor());
        guide.findViewById(R.id.more).performClick();
        assertEquals("activityHelp text", dialogText());
        assertEquals(View.VISIBLE, charge.findViewById(R.id.more).getVisibility());
        charge.findViewById(R.id.more).performClick();
        started(main, Shop.class);
    }

    @Test
    public void chargeWarningHidesItsButtonWhenPackagesAreNotShown() {
        // Without showPackage the credit warning keeps its message but hides the more button that
        // leads to Shop.
        open();
        View charge = row(main.findViewById(R.id.rec_messages), 0);
        assertEquals("anna.travels has no credit left", text(charge, R.id.message));
        assertEquals(View.GONE, charge.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void planRowOpensCreateOrder() {
        anna().showPackage = true;
        open();
        waitFor(() -> count(main, R.id.recyclerView_packages) == 3);
        // The second plan row's kolli view opens CreateOrder with the plan's followcount as a
        // string and its id as an int.
        row(main.findViewById(R.id.recyclerView_packages), 1).findViewById(R.id.kolli).performClick();
        Intent order = started(main, CreateOrder.class);
        assertEquals("5000", order.getStringExtra("followcount"));
        assertEquals(2, order.getIntExtra("id", 0));
    }
}
