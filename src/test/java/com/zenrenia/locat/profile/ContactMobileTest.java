/*
 * Robolectric tests of the settings screens for contacting support and changing the mobile number.
 * Each test starts from a SettingsActivity that SettingsTest.settings provides for a newly created
 * user. The backend state then shows whether the contact text or the number change arrived.
 * changeTo() drives MobileActivity as far as entering the code that PhoneAuthProvider reports as
 * sent, and the caller waits for the result.
 */
package com.zenrenia.locat.profile;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonElement;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.zenrenia.locat.R;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.setup.ContactActivity;
import com.zenrenia.locat.view.setup.MobileActivity;
import com.zenrenia.locat.view.setup.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20 contact support, J21 change of phone number. */
@RunWith(RobolectricTestRunner.class)
public class ContactMobileTest {
    /**
     * Shared by both tests. It is set once in start before either test runs.
     */
    private static Backend backend;

    @BeforeClass
    public static void start() {
        backend = Backend.get();
    }

    /** J20: blank text keeps send disabled; the text reaches the backend. */
    @Test
    public void contactTextReachesBackend() {
        SettingsActivity s = SettingsTest.settings("+821055551111", "Writer");
        s.findViewById(R.id.item_contact).performClick();
        ContactActivity c = follow(nextStarted(s), ContactActivity.class);
        EditText input = c.findViewById(R.id.input_contact);
        input.setText("   ");
        // Whitespace-only text must keep the send button disabled.
        assertFalse(c.findViewById(R.id.action_button).isEnabled());
        input.setText("hello support");
        c.findViewById(R.id.action_button).performClick();
        // Scans the contacts list in the backend state until an entry carries exactly the sent
        // text. After that, the screen must finish.
        waitFor("contact", () -> {
            for (JsonElement e : backend.state().getAsJsonArray("contacts"))
                if (e.getAsJsonObject().get("text").getAsString().equals("hello support")) return true;
            return false;
        });
        waitFor("closed", c::isFinishing);
    }

    /**
     * Fixes the country to kr so that the national number, for example "010-6666-3333", is sent as
     * the given E.164 form "+821066663333". Returns after typing the code, without waiting for the
     * outcome.
     */
    private static MobileActivity changeTo(SettingsActivity s, String national, String e164) {
        s.findViewById(R.id.item_mobile).performClick();
        MobileActivity m = follow(nextStarted(s), MobileActivity.class);
        ((CountryCodePicker) m.findViewById(R.id.ccp)).setDefaultCountryUsingNameCodeAndApply("kr");
        ((EditText) m.findViewById(R.id.input_mobile)).setText(national);
        m.findViewById(R.id.action_button).performClick();
        // Waits until a code has been sent to that exact number and the code field is showing,
        // because the code typed in is the one just sent.
        waitFor("code input", () -> PhoneAuthProvider.lastCodeSentTo(e164) != null && m.findViewById(R.id.input_code).isShown());
        ((EditText) m.findViewById(R.id.input_code)).setText(PhoneAuthProvider.lastCodeSentTo(e164));
        return m;
    }

    /** J21: a number another user has shows error_user_duplicated; a free one updates the backend. */
    @Test
    public void changeNumber() {
        // Another user already holds the number that the first attempt uses.
        backend.createUserJson("+821066663333", "Taken", 0, "1996-01-01", "", 10);
        SettingsActivity s = SettingsTest.settings("+821066661111", "Mover");
        MobileActivity taken = changeTo(s, "010-6666-3333", "+821066663333");
        waitFor("duplicate", () -> showsText(taken.getWindow().getDecorView(), taken.getString(R.string.error_user_duplicated)));
        // The second attempt starts from the same settings screen. On success, the backend knows
        // the user only under the new number, and the mobile screen finishes.
        MobileActivity free = changeTo(s, "010-6666-2222", "+821066662222");
        waitFor("updated", () -> backend.user("+821066662222") != null && backend.user("+821066661111") == null);
        waitFor("closed", free::isFinishing);
    }
}
