package com.zenrenia.locat.login;

import static com.zenrenia.locat.login.LoginScreens.*;
import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.PhoneAuthProvider;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.landing.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4's error path: a log-in answer other than SUCCESS or NOT_FOUND_USER shows error_default and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {
    /** J4: the backend gone after the code was sent -> error_default, the pending check dropped, no screen started. */
    @Test
    public void otherAnswerShowsDefaultError() throws Exception {
        Backend.get();
        LoginActivity login = sendCode(openLogin(), "1066667777");
        Backend.stop();
        login.inputCode.setText(PhoneAuthProvider.lastCodeSentTo("+821066667777"));
        String error = login.getString(R.string.error_default);
        waitFor(error, () -> showsText(login.getWindow().getDecorView(), error));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PrefService.INSTANCE.getAuthFlag());
        assertEquals(0, login.inputCode.getText().length());
    }
}
