/*
 * Setup screen for entering a birth date. onCreateView derives two limits from the ApiService
 * timestamp, 18 and 100 years earlier, opens the date picker on the 18-year limit, and wires the
 * action button to submitBirth. submitBirth rebuilds a Calendar from the picker and shows a top
 * snackbar when the date is too recent or too old. Otherwise it passes a yyyy-MM-dd string and the
 * year to the SetupListener host. Both limits are fields, so submitBirth depends on onCreateView
 * having run for the current view.
 */
package app.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.LocatHelper;

import app.analytics.SnackbarHelper;
import app.ui2.BaseFragment;

public final class BirthFragment extends BaseFragment {
    public FloatingActionButton actionButton;
    public DatePicker birthPicker;
    public HashMap viewCache;
    /**
     * Earliest accepted birth date, the timestamp moved back 100 years; dates before it are
     * rejected as too old.
     */
    public Calendar maxBirthDate;
    /**
     * Latest accepted birth date, the timestamp moved back 18 years; dates after it are rejected
     * as invalid, and the picker starts here.
     */
    public Calendar minBirthDate;
    /**
     * Host activity when it implements SetupListener; null otherwise and after onDetach, in which
     * case a valid submit does nothing.
     */
    public SetupListener listener;
    public static final BirthFragment.Companion Companion = new Companion(null);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearCache also runs inside super.onDestroyView through the override, so this call finds
        // the map already empty.
        clearCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (context != null) {
            super.onAttach(context);
            if (context instanceof SetupListener) {
                this.listener = (SetupListener) context;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        View view = inflater.inflate(R.layout.fragment_birth, container, false);
        // One shared Date feeds both limits, so they are exactly 82 years apart and carry the same
        // time of day.
        Date date = new Date(ApiService.INSTANCE.getTimestamp());
        // Calendars use the device's default time zone, which decides the calendar day the
        // timestamp falls on.
        Calendar birth = Calendar.getInstance(TimeZone.getDefault());
        Intrinsics.checkExpressionValueIsNotNull(birth, "Calendar.getInstance(TimeZone.getDefault())");
        this.minBirthDate = birth;
        birth = this.minBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMinimum");
            throw null;
        }
        birth.setTime(date);
        birth = this.minBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMinimum");
            throw null;
        }
        // Moving back whole years keeps month and day, unless that day does not exist in the
        // target year; Calendar.add then clamps it to the last day of the month.
        birth.add(Calendar.YEAR, -18);
        birth = Calendar.getInstance(TimeZone.getDefault());
        Intrinsics.checkExpressionValueIsNotNull(birth, "Calendar.getInstance(TimeZone.getDefault())");
        this.maxBirthDate = birth;
        birth = this.maxBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMaximum");
            throw null;
        }
        birth.setTime(date);
        birth = this.maxBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMaximum");
            throw null;
        }
        birth.add(Calendar.YEAR, -100);
        View pickerView = view.findViewById(R.id.input_birth);
        Intrinsics.checkExpressionValueIsNotNull(pickerView, "view.findViewById(R.id.input_birth)");
        birthPicker = (DatePicker) pickerView;
        DatePicker picker = birthPicker;
        if (picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputBirth");
            throw null;
        }
        birth = this.minBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMinimum");
            throw null;
        }
        int year = birth.get(Calendar.YEAR);
        birth = this.minBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMinimum");
            throw null;
        }
        // Calendar.MONTH is zero-based, as DatePicker months are, so the value passes through
        // unchanged.
        int month = birth.get(Calendar.MONTH);
        birth = this.minBirthDate;
        if (birth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthMinimum");
            throw null;
        }
        // The picker opens on the youngest accepted date, so submitting without changes passes
        // both checks.
        picker.updateDate(year, month, birth.get(Calendar.DAY_OF_MONTH));
        View buttonView = view.findViewById(R.id.action_button);
        Intrinsics.checkExpressionValueIsNotNull(buttonView, "view.findViewById(R.id.action_button)");
        actionButton = (FloatingActionButton) buttonView;
        FloatingActionButton button = actionButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }
        LocatHelper.attachTouchAnimation(button);
        ImageButton clickButton = actionButton;
        if (clickButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }
        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                if (view == null) {
                    Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                // The tick plays before validation, so it also plays when the date is rejected.
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                BirthFragment.access$submitBirth(BirthFragment.this);
            }
        });
        Bundle arguments = getArguments();
        // Missing arguments, as with a plain constructor instead of newInstance, count as false
        // and keep the default image.
        if (arguments != null && arguments.getBoolean("keyIsLast")) {
            button = actionButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                throw null;
            }
            // With keyIsLast set, only the button's image changes; its listener and behaviour stay
            // the same.
            button.setImageResource(2131165607);
        }
        return view;
    }

    // Accessor used by the action button's click listener.
    public static final void access$submitBirth(BirthFragment fragment) {
        fragment.submitBirth();
    }

    public final void submitBirth() {
        // Only year, month and day come from the picker; the rest of birth keeps the limits' time
        // of day, so the youngest allowed date itself passes.
        Calendar birth = Calendar.getInstance(TimeZone.getDefault());
        birth.setTime(minBirthDate.getTime());
        DatePicker datePicker = birthPicker;
        if (datePicker != null) {
            // set only records fields, and recomputation happens once at the next read, so the
            // three calls together form the picked date without intermediate rollover.
            birth.set(Calendar.YEAR, datePicker.getYear());
            datePicker = birthPicker;
            if (datePicker != null) {
                birth.set(Calendar.MONTH, datePicker.getMonth());
                datePicker = birthPicker;
                if (datePicker != null) {
                    birth.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    Calendar limit = minBirthDate;
                    if (limit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("birthMinimum");
                        throw null;
                    }
                    // Birth and both limits share the same time of day, so these instant
                    // comparisons act as whole-day comparisons: one day past the 18-year limit is
                    // rejected, while the limit day itself passes.
                    if (!birth.after(limit)) {
                        limit = maxBirthDate;
                        if (limit == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthMaximum");
                            throw null;
                        }
                        // Checked only after the recent-date check; before is strict, so a date
                        // exactly 100 years before the timestamp is still accepted.
                        if (birth.before(limit)) {
                            SnackbarHelper helper = SnackbarHelper.INSTANCE;
                            View anchor = getView();
                            String tooOldMessage = getString(R.string.birth_too_old);
                            Intrinsics.checkExpressionValueIsNotNull(tooOldMessage, "getString(R.string.birth_too_old)");
                            SnackbarHelper.showTopSnackbar(helper, anchor, tooOldMessage, 0, null, null, null, 60);
                            // Returns without calling the listener, so the user stays on this
                            // screen to pick again.
                            return;
                        }
                        // Locale.ENGLISH keeps the digits ASCII whatever the device locale; month
                        // index 0 and day 5 format as 01-05 after the year.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Intrinsics.checkExpressionValueIsNotNull(birth, "birth");
                        String formatted = format.format(birth.getTime());
                        SetupListener setupListener = listener;
                        if (setupListener != null) {
                            Intrinsics.checkExpressionValueIsNotNull(formatted, "formatted");
                            DatePicker picker = birthPicker;
                            if (picker != null) {
                                // Passes the full date and, separately, the picked year as a
                                // string; for four-digit years it equals the first four characters
                                // of formatted.
                                setupListener.onSubmit(formatted, String.valueOf(picker.getYear()));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("inputBirth");
                            throw null;
                        }
                    } else {
                        SnackbarHelper helper = SnackbarHelper.INSTANCE;
                        View anchor = getView();
                        String invalidMessage = getString(R.string.birth_invalid);
                        Intrinsics.checkExpressionValueIsNotNull(invalidMessage, "getString(R.string.birth_invalid)");
                        SnackbarHelper.showTopSnackbar(helper, anchor, invalidMessage, 0, null, null, null, 60);
                    }
                    // Reached after the invalid-date snackbar, or when no listener is attached, so
                    // a valid date with no host is dropped silently.
                    return;
                }
            }
        }
        // Reached only when birthPicker is null, meaning onCreateView has not set it for this
        // instance.
        Intrinsics.throwUninitializedPropertyAccessException("inputBirth");
        throw null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * isLast is stored under keyIsLast in the arguments Bundle, which survives fragment
         * recreation, and is read back in onCreateView.
         */
        public static BirthFragment newInstance(boolean isLast) {
            BirthFragment result = new BirthFragment();
            Bundle arg = new Bundle();
            arg.putBoolean("keyIsLast", isLast);
            result.setArguments(arg);
            return result;
        }
    }
}
