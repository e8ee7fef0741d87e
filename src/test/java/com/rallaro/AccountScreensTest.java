/*
 * Robolectric tests for the account screens: password reset, profile editing, order history
 * paging, policy text, help questions, failed loads and the help web page. Each test drives views
 * by setting text and clicking, then waits on the main looper until the server's reply shows up as
 * text, list rows or a toast. Robolectric only records a started activity, so each one is checked
 * through its intent and then built separately from that intent.
 */
package com.rallaro;

import static com.rallaro.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.Views.EditProfile;
import com.rallaro.Views.Login;
import com.rallaro.Views.NoInternetInEdit;
import com.rallaro.Views.OrderHistory;
import com.rallaro.Views.PolicyContent;
import com.rallaro.Views.QuestionAnswer;
import com.rallaro.Views.ResetPassword;
import com.rallaro.Views.WebViewShow;
import com.rallaro.data.ApiService;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AccountScreensTest extends AppTest {

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Depth-first search for the first RecyclerView under a view, returning null if there is none;
     * the code picker's list lives in a dialog window, not in the activity, so it is searched for
     * from the dialog's decor view.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void forgotPasswordAsksTheServerForAPhone() {
        Login login = start(Login.class);
        waitFor(() -> login.findViewById(R.id.maincontent).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.forgotpass).performClick();
        // Builds ResetPassword from the intent that Login recorded.
        ResetPassword reset = start(ResetPassword.class, started(login, ResetPassword.class));
        // Before any choice is made, the first dialing code in the server's list is shown.
        assertEquals("+1 United States", text(reset, R.id.preCodeTextView));
        type(reset, R.id.number, "5550001111");
        reset.findViewById(R.id.button).performClick();
        // The reply joins the chosen code and the typed digits: "+1" and "5550001111" give
        // "+15550001111".
        waitFor(() -> text(reset, R.id.result).equals("A new password has been sent to +15550001111"));
        reset.findViewById(R.id.preCodeTextView).performClick();
        RecyclerView codes = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Row 1 is the list's second code; the same digits under this code match no account.
        row(codes, 1).findViewById(R.id.preCodeValue).performClick();
        assertEquals("+49 Germany", text(reset, R.id.preCodeTextView));
        reset.findViewById(R.id.button).performClick();
        waitFor(() -> text(reset, R.id.result).equals("No account has this phone number"));
    }

    @Test
    public void editProfileLoadsSavesAndChangesThePassword() throws Exception {
        // Token of the server's first user, stored as if the first dashboard had already run.
        signIn("u-anna-1");
        EditProfile edit = start(EditProfile.class);
        waitFor(() -> text(edit, R.id.name).equals("Anna"));
        assertEquals("+15550001111", text(edit, R.id.mobile));
        type(edit, R.id.email, "anna-at-mail");
        edit.findViewById(R.id.button_send).performClick();
        // Validation is checked in order: a malformed email, then for the password an empty field,
        // a mismatch, and a length under six, where "abc" has three.
        waitForToast("The email is not valid");
        type(edit, R.id.email, "anna@new.example");
        type(edit, R.id.name, "Anna B");
        edit.findViewById(R.id.button_send).performClick();
        waitForToast("Saved successfully");
        // The save is checked against the server's own state, not only through the toast.
        assertEquals("Anna B", server.state.users.get(0).name);
        edit.findViewById(R.id.button_send2).performClick();
        waitForToast("Password field cannot be empty");
        type(edit, R.id.newpass, "newpass1");
        edit.findViewById(R.id.button_send2).performClick();
        waitForToast("Password and confirm password do not match");
        type(edit, R.id.newpass, "abc");
        type(edit, R.id.newpass2, "abc");
        edit.findViewById(R.id.button_send2).performClick();
        waitForToast("The password must have at least 6 characters");
        type(edit, R.id.newpass, "newpass1");
        type(edit, R.id.newpass2, "newpass1");
        edit.findViewById(R.id.button_send2).performClick();
        waitForToast("Password Changed successfully");
        // A synchronous login with the new password shows the change reached the server.
        assertTrue(ApiService.create().login("+15550001111", "newpass1").execute().body().getStatus());
    }

    @Test
    public void failedProfileLoadOpensNoInternetInEditWhoseRetryReopensIt() {
        // The server does not know this token, so the profile load fails.
        signIn("nobody");
        EditProfile edit = start(EditProfile.class);
        // waitForStart only peeks, so the start stays queued; the retry screen is then built on
        // its own.
        waitForStart(edit, NoInternetInEdit.class);
        NoInternetInEdit noInternet = start(NoInternetInEdit.class);
        noInternet.findViewById(R.id.textView4).performClick();
        started(noInternet, EditProfile.class);
    }

    @Test
    public void orderHistoryPagesInvoicesAsTheListReachesItsEnd() {
        // Order 906 is marked paid before the screen loads, so the newest row shows paid in green.
        server.billing.markPaid(906);
        signIn("u-anna-1");
        OrderHistory history = start(OrderHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerView_orders);
        // The first page holds five orders and the second holds two, which makes seven after the
        // load at the end.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View newest = row(list, 0);
        assertEquals("order number: 906", text(newest, R.id.count));
        assertEquals("paid", text(newest, R.id.textView47));
        assertEquals(context().getColor(R.color.colorGreen), ((TextView) newest.findViewById(R.id.textView47)).getCurrentTextColor());
        assertEquals("unpaid", text(row(list, 1), R.id.textView47));
        // Scrolls far past the end, then calls the non-public dispatchOnScrollStateChanged with
        // IDLE, because the scroll alone does not report the state change that loads the next
        // page.
        list.scrollBy(0, 100000);
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, history.findViewById(R.id.khali).getVisibility());
    }

    @Test
    public void noOrdersShowTheEmptyText() {
        // This user has no orders.
        signIn("u-ben-2");
        OrderHistory history = start(OrderHistory.class);
        waitFor(() -> history.findViewById(R.id.khali).getVisibility() == View.VISIBLE);
    }

    @Test
    public void policyShowsTheServerText() {
        PolicyContent policy = start(PolicyContent.class);
        waitFor(() -> text(policy, R.id.textView5).contains("Your data is used only to run your pages."));
    }

    @Test
    public void questionsExpandToTheirAnswers() {
        QuestionAnswer questions = start(QuestionAnswer.class);
        RecyclerView list = questions.findViewById(R.id.recyclerView_questions);
        // The server has two questions; row 1 is the second.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        ExpandableLayout answer = row.findViewById(R.id.expandable_layout);
        // A collapsed ExpandableLayout is GONE, so GONE means collapsed both before the first
        // click and after the second.
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.question).performClick();
        assertTrue(answer.isExpanded());
        assertEquals("Each follower a page gets uses one credit.", text(row, R.id.answer));
        row.findViewById(R.id.question).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void failedLoadsShowTheNetworkMessage() {
        // With the server stopped, every request fails.
        server.stop();
        start(PolicyContent.class);
        // The policy screen's message is lowercase, unlike the other two; toasts are reset between
        // screens so that each wait matches only the new toast.
        waitForToast("network error");
        ShadowToast.reset();
        start(QuestionAnswer.class);
        waitForToast("Network error");
        ShadowToast.reset();
        signIn("u-anna-1");
        RecyclerView orders = start(OrderHistory.class).findViewById(R.id.recyclerView_orders);
        waitForToast("Network error");
        ShadowToast.reset();
        // a fling ends in settling, then idle
        for (int state : new int[] {RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE}) {
            // Together the two states must produce exactly one more toast, so only one of them may
            // start a load.
            ReflectionHelpers.callInstanceMethod(orders, "dispatchOnScrollStateChanged",
                    ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        waitForOnlyToast("Network error");
    }

    @Test
    public void helpPageLoadsTheAddressItIsGiven() {
        WebViewShow web = start(WebViewShow.class, new Intent(context(), WebViewShow.class)
                .putExtra("url", "https://site.example/app/help?lang=en").putExtra("type", "help"));
        // The WebView gets the url extra unchanged, query string included.
        assertEquals("https://site.example/app/help?lang=en", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
