/*
 * Covers phone log-in from the landing screen. openLogin and sendCode from LoginScreens bring each
 * test to the code entry. The code is read from PhoneAuthProvider.lastCodeSentTo for the number in
 * its +82 form. Each test then checks where the code leads, or what the back button leaves behind:
 * MainActivity for a number the backend knows, SetupActivity for an unknown one, and a cleared
 * pending check after discarding.
 */
package com.zenrenia.locat.login;

import static com.zenrenia.locat.login.LoginScreens.*;
import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.PhoneAuthProvider;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.landing.LoginActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.setup.SetupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: log in by phone from landing: number check, SMS code, known user -> main, unknown -> setup, back -> discard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Obtained once for the class; the users it creates stay for every test in the class.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    /**
     * Types the code that was last sent to this full number, which completes the check.
     */
    private static void enterCode(LoginActivity login, String e164) {
        login.inputCode.setText(PhoneAuthProvider.lastCodeSentTo(e164));
    }

    /** J4: an invalid number keeps the button disabled, a wrong code is refused, the right one opens MainActivity. */
    @Test
    public void knownNumberLogsIn() {
        backend.createUser("+821055556666", "Known", 1, "1990-01-01", "", 0);
        LoginActivity login = openLogin();
        View button = login.findViewById(R.id.action_button);
        // Two digits are not a valid number, so the send button stays disabled; the ten-digit
        // national number enables it.
        login.inputMobile.setText("12");
        assertFalse(button.isEnabled());
        login.inputMobile.setText("1055556666");
        assertTrue(button.isEnabled());
        sendCode(login, "1055556666");
        String code = PhoneAuthProvider.lastCodeSentTo("+821055556666");
        // Picks a code that differs from the one sent, whatever the sent code is.
        login.inputCode.setText(code.equals("000000") ? "111111" : "000000");
        String failed = login.getString(R.string.mobile_code_failed);
        waitFor("the refusal", () -> showsText(login.getWindow().getDecorView(), failed));
        // A refused code clears the input and starts no screen, so the right code can be entered
        // again.
        assertEquals(0, login.inputCode.getText().length());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The right code goes through on its own, with no button press.
        login.inputCode.setText(code);
        follow(nextStarted(login), MainActivity.class);
        assertEquals("Known", ApiService.INSTANCE.getMe().getName());
    }

    /** J4: an unknown number opens SetupActivity with the verified mobile and the sign-in's uid. */
    @Test
    public void unknownNumberOpensSetup() {
        LoginActivity login = sendCode(openLogin(), "1033334444");
        enterCode(login, "+821033334444");
        follow(nextStarted(login), SetupActivity.class);
        // The national number typed is stored in its +82 form.
        assertEquals("+821033334444", ApiService.INSTANCE.getMe().getMobile());
        assertFalse(ApiService.INSTANCE.getMe().getUuid().isEmpty());
    }

    /** J4: back offers the discard sheet; confirming drops the pending phone check and closes the screen. */
    @Test
    public void backOffersDiscard() {
        LoginActivity login = sendCode(openLogin(), "1044445555");
        // Back does not close the screen; the screen stays open until the sheet is confirmed.
        login.onBackPressed();
        waitFor("the discard sheet", () -> login.getSupportFragmentManager().findFragmentByTag("LocatAlertSheet") != null);
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("LocatAlertSheet");
        waitFor("the sheet's view", () -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        assertFalse(login.isFinishing());
        sheet.getDialog().findViewById(R.id.sheet_confirm_button).performClick();
        waitFor("the screen to close", login::isFinishing);
        assertFalse(PrefService.INSTANCE.getAuthFlag());
        // Confirming also clears the pending check's mobile along with its flag.
        assertEquals("", PrefService.INSTANCE.getAuthMobile());
    }
}
