/*
 * Tests of MainActivity's navigation drawer: opening and closing it from the menu icon, back-key
 * handling, the screen each menu entry opens, the help dialog and logout. Nothing draws frames in
 * these tests, so every toggle must be followed by settle before the next action. The logout test
 * creates YourService by hand from the intent the dashboard sent. It then registers the service as
 * running through the ActivityManager shadow before checking that logout stops it.
 */
package com.rallaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.rallaro.Views.AddPage1;
import com.rallaro.Views.EditProfile;
import com.rallaro.Views.Intro;
import com.rallaro.Views.MainActivity;
import com.rallaro.Views.OrderHistory;
import com.rallaro.Views.PolicyContent;
import com.rallaro.Views.QuestionAnswer;
import com.rallaro.Views.Shop;
import com.rallaro.Views.Ticket;
import com.rallaro.Views.WebViewShow;
import com.rallaro.data.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class DrawerTest extends AppTest {

    /** Runs the drawer's slide frame by frame, as drawing would, until it is open or closed. */
    private static void settle(DrawerLayout drawer, boolean open) {
        waitFor(() -> {
            drawer.computeScroll();
            // A slide is settled only when both the open state and the visibility match the
            // target. A half-finished slide never counts as settled.
            return drawer.isDrawerOpen(Gravity.LEFT) == open && drawer.isDrawerVisible(Gravity.LEFT) == open;
        });
    }

    @Test
    public void drawerOpensClosesAndBackClosesItFirst() {
        MainActivity main = DashboardTest.openDashboard("u-anna-1");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // imageView13 toggles the drawer. Back closes an open drawer instead of leaving the
        // activity, and zarbdar inside the drawer closes it as well.
        main.findViewById(R.id.imageView13).performClick();
        settle(drawer, true);
        main.findViewById(R.id.imageView13).performClick();
        settle(drawer, false);
        main.findViewById(R.id.imageView13).performClick();
        settle(drawer, true);
        main.onBackPressed();
        settle(drawer, false);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.imageView13).performClick();
        settle(drawer, true);
        main.findViewById(R.id.zarbdar).performClick();
        settle(drawer, false);
    }

    @Test
    public void eachItemOpensItsScreen() {
        MainActivity main = DashboardTest.openDashboard("u-anna-1");
        // items and screens are parallel arrays: the i-th view must start the i-th activity. The
        // isFinishing check after the loop covers all the entries together.
        int[] items = {R.id.linear03, R.id.linear04, R.id.linear05, R.id.linear06, R.id.linear07, R.id.linear10, R.id.linear02, R.id.lin001};
        Class<?>[] screens = {Ticket.class, OrderHistory.class, EditProfile.class, WebViewShow.class, QuestionAnswer.class,
                PolicyContent.class, AddPage1.class, Shop.class};
        // Empties the queue of started activities, so it holds only the intents fired by these
        // clicks.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent intent = started(main, screens[i]);
            // The help entry opens WebViewShow with a url extra made from the site address, a help
            // path and a lang parameter.
            if (screens[i] == WebViewShow.class) {
                assertEquals("https://site.example/app/help?lang=en", intent.getStringExtra("url"));
            }
        }
        assertTrue(main.isFinishing());
        // linear09 fires an intent carrying the site root as its data. It is read with
        // getNextStartedActivity because no activity class is targeted.
        main.findViewById(R.id.linear09).performClick();
        assertEquals("https://site.example/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void questionIconShowsTheAppHelpText() {
        MainActivity main = DashboardTest.openDashboard("u-anna-1");
        // The help text must be stored in UserPrefs before the icon is tapped, because the dialog
        // shows the stored question message.
        waitFor(() -> new UserPrefs(context()).getQuestionMessage().length() > 0);
        main.findViewById(R.id.imageView31).performClick();
        assertEquals("appHelp text", DashboardTest.dialogText());
    }

    @Test
    public void serviceRunsInTheForegroundAndLogoutStopsItAndClearsTheUser() {
        MainActivity main = DashboardTest.openDashboard("u-anna-1");
        // Opening the dashboard must have started YourService. The test then creates the service
        // from that same intent and checks that it posted a foreground notification.
        Intent serviceIntent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(YourService.class.getName(), serviceIntent.getComponent().getClassName());
        Service service = Robolectric.buildService(YourService.class, serviceIntent).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Lists YourService among the running services, so a running-service lookup during logout
        // finds it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context(), YourService.class);
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        shadowOf(main).clearNextStartedActivities();
        // selectv9 asks for confirmation. The positive button logs out. Idling the main looper
        // runs the posted work before the checks: service stopped, Intro started, token reset to
        // TOKEN and loginState emptied.
        main.findViewById(R.id.selectv9).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(YourService.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        started(main, Intro.class);
        assertEquals("TOKEN", new UserPrefs(context()).loadUser().getToken());
        assertEquals("", new UserPrefs(context()).loadUser().getLoginState());
    }
}
