/*
 * Tests Login: the phone-and-password form, the country code picker, skipping the form when a
 * session is stored, the forced update prompt and the no-connection fallback. openForm waits until
 * maincontent is visible before anything is typed. fill sets both fields and taps the submit
 * button. Results are read back from UserPrefs, toasts and the intents Login starts, and compared
 * with the server's users and version.
 */
package com.rallaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.Views.Login;
import com.rallaro.Views.MainActivity;
import com.rallaro.Views.NoInternet;
import com.rallaro.Views.ResetPassword;
import com.rallaro.data.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    /**
     * The form is not visible at start, so typing before this wait could hit a screen that is
     * still hidden.
     */
    private Login openForm() {
        Login login = start(Login.class);
        waitFor(() -> login.findViewById(R.id.maincontent).getVisibility() == View.VISIBLE);
        return login;
    }

    private static void fill(Login login, String number, String password) {
        ((EditText) login.findViewById(R.id.number)).setText(number);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        tap(login.findViewById(R.id.button));
    }

    @Test
    public void phoneAndPasswordSignInAndOpenTheDashboard() {
        Login login = openForm();
        // The code defaults to +1 United States. A successful sign-in stores token u-anna-1 and
        // loginState TRU, then opens MainActivity.
        assertEquals("+1 United States", ((TextView) login.findViewById(R.id.preCodeTextView)).getText().toString());
        fill(login, "5550001111", "secret1");
        waitForStart(login, MainActivity.class);
        Intent intent = started(login, MainActivity.class);
        // The fallback of true makes this fail if the extra is missing, so it proves showpackage
        // was sent as false.
        assertFalse(intent.getBooleanExtra("showpackage", true));
        assertEquals("u-anna-1", new UserPrefs(context()).loadUser().getToken());
        assertEquals("TRU", new UserPrefs(context()).loadUser().getLoginState());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirMessages() {
        Login login = openForm();
        // An empty password is rejected with a toast. A wrong one shows the server's error, after
        // which the button is enabled again and the stored token is still TOKEN.
        fill(login, "5550001111", "");
        waitForToast("Please fill in required filds");
        fill(login, "5550001111", "wrong");
        waitForToast("Incorrect phone number or password");
        assertTrue(login.findViewById(R.id.button).isEnabled());
        assertEquals("TOKEN", new UserPrefs(context()).loadUser().getToken());
    }

    @Test
    public void pickerSearchesAndHighlightsAndSetsTheCode() {
        Login login = openForm();
        login.findViewById(R.id.preCodeTextView).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchbox)).setText("GER");
        // Typing GER leaves only Germany, and letters 0 to 3 ("Ger") carry a background span. The
        // search therefore matches regardless of case.
        RecyclerView list = dialog.findViewById(R.id.recyclerviewtwo);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = row(list, 0).findViewById(R.id.preCodeValue);
        assertEquals("Germany (+49)", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        BackgroundColorSpan span = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        assertEquals(0, text.getSpanStart(span));
        assertEquals(3, text.getSpanEnd(span));
        row.performClick();
        assertEquals("+49 Germany", ((TextView) login.findViewById(R.id.preCodeTextView)).getText().toString());
        // The same credentials fail once +49 is chosen, so the picked code is part of the sign-in.
        fill(login, "5550001111", "secret1");
        waitForToast("Incorrect phone number or password");
    }

    @Test
    public void storedSessionSkipsTheForm() {
        // With a token already stored, Login goes straight to MainActivity with showpackage true
        // and keeps the form INVISIBLE.
        signIn("u-anna-1");
        Login login = start(Login.class);
        waitForStart(login, MainActivity.class);
        assertTrue(started(login, MainActivity.class).getBooleanExtra("showpackage", false));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.maincontent).getVisibility());
    }

    @Test
    public void newerServerVersionForcesTheUpdate() {
        // A server version of 5 brings up a non-cancelable dialog. Its positive button opens the
        // store link with ACTION_VIEW.
        server.state.version = 5;
        Login login = start(Login.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://store.example/rallaro", intent.getDataString());
    }

    @Test
    public void noAnswerOpensNoInternetWhoseRetryReopensLogin() {
        // With the server stopped, Login opens NoInternet. Tapping textView4 in a fresh NoInternet
        // starts Login again.
        server.stop();
        Login login = start(Login.class);
        waitForStart(login, NoInternet.class);
        NoInternet noInternet = start(NoInternet.class);
        noInternet.findViewById(R.id.textView4).performClick();
        started(noInternet, Login.class);
    }
}
