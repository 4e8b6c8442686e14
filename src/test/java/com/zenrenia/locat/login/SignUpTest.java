/*
 * Takes a new number through every sign-up step and into MainActivity. Login's code entry starts
 * SetupActivity, which the test builds from that intent. The test then walks its steps with step
 * and next, checking each step's refusals. The face image comes from a real cropper fed a
 * generated PNG. Finally the stored user is read from the backend, and the setup result is handed
 * back to login, which opens MainActivity.
 */
package com.zenrenia.locat.login;

import static com.zenrenia.locat.login.LoginScreens.*;
import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenrenia.locat.R;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.landing.LoginActivity;
import com.zenrenia.locat.view.main.MainActivity;
import com.zenrenia.locat.view.setup.SetupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** J5: a new number signs up through name, birth, gender, face and agreement, then reaches MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Obtained once for the class; the taken name's user lives there.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.get();
    }

    /**
     * Setup swaps its step views in, so this waits until a view with this id exists before
     * returning it.
     */
    private static <T extends View> T step(Activity setup, int id) {
        waitFor("the step with " + id, () -> setup.findViewById(id) != null);
        return setup.findViewById(id);
    }

    /**
     * Presses the action button; a non-zero error string id also waits for that message to appear,
     * while 0 expects none.
     */
    private static void next(Activity setup, int error) {
        setup.findViewById(R.id.action_button).performClick();
        if (error != 0) {
            String text = setup.getString(error);
            waitFor(text, () -> showsText(setup.getWindow().getDecorView(), text));
        }
    }

    /**
     * Runs the crop step for real. A blank 64 by 48 PNG is written into the cache, the cropper is
     * built from the crop intent, and the file is fed back as the result of the pick the cropper
     * started. The cropper's OK result intent is returned for the setup screen.
     */
    private static Intent cropFace(Intent crop) throws Exception {
        File photo = new File(app().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(cropper).receiveResult(nextStarted(cropper), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        return shadowOf(cropper).getResultIntent();
    }

    /** J5: name taken -> error_name; birth under 18 / over 100 -> birth_invalid / birth_too_old; the face is uploaded. */
    @Test
    public void newNumberSignsUpThroughAllSteps() throws Exception {
        backend.createUser("+821077778888", "Taken", 1, "1990-01-01", "", 0);
        LoginActivity login = sendCode(openLogin(), "1033334444");
        login.inputCode.setText(PhoneAuthProvider.lastCodeSentTo("+821033334444"));
        Intent start = nextStarted(login);
        // The intent login started is not launched by itself, so setup is built from it here; the
        // controller is kept for pausing and resuming later.
        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class, start).setup();
        SetupActivity setup = controller.get();

        EditText name = step(setup, R.id.input_name);
        // "Taken" is already used by the user created above, so this name is refused with
        // error_name.
        name.setText("Taken");
        next(setup, R.string.error_name);
        name.setText("Newbie");
        next(setup, 0);

        DatePicker birth = step(setup, R.id.input_birth);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A birth 10 years back is refused with birth_invalid, and one 101 years back with
        // birth_too_old.
        birth.updateDate(year - 10, 0, 1);
        next(setup, R.string.birth_invalid);
        birth.updateDate(year - 101, 0, 1);
        next(setup, R.string.birth_too_old);
        // Months here count from 0, so month 4 is May and the date is stored as 1995-05-06.
        birth.updateDate(1995, 4, 6);
        next(setup, 0);

        MaterialButtonToggleGroup gender = step(setup, R.id.input_gender);
        // The woman option is stored as gender 0.
        gender.check(R.id.input_gender_woman);
        next(setup, 0);

        step(setup, R.id.card_image).performClick();
        Intent crop = nextStarted(setup);
        Intent cropped = cropFace(crop);
        // The result is delivered between pause and resume, as it would be on return from another
        // activity.
        controller.pause();
        shadowOf(setup).receiveResult(crop, Activity.RESULT_OK, cropped);
        controller.resume();
        waitFor("the picked face", () -> setup.findViewById(R.id.action_button).isEnabled());
        next(setup, 0);

        step(setup, R.id.agreement_text_view);
        next(setup, 0);
        waitFor("the sign-up", setup::isFinishing);

        JsonObject user = backend.user("+821033334444");
        assertEquals("Newbie", user.get("name").getAsString());
        assertEquals("1995-05-06", user.get("birth").getAsString());
        assertEquals(0, user.get("gender").getAsInt());
        String face = user.get("face").getAsString();
        // The face must be a URL under the backend's files prefix whose remainder is listed in the
        // stored files.
        assertTrue(face, face.startsWith(backend.files)
                && backend.state().getAsJsonArray("files").contains(new JsonPrimitive(face.substring(backend.files.length()))));
        // Hands setup's result back to login under the original intent, and login then opens
        // MainActivity.
        shadowOf(login).receiveResult(start, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        follow(nextStarted(login), MainActivity.class);
    }
}
