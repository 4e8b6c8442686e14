/*
 * Setup screen for choosing a gender from a toggle group. The action button starts disabled and is
 * enabled by the group's first checked-state change. A click maps the checked button to 1 or 0 and
 * hands it to the SetupListener host. The two listeners reach the fields through static accessors,
 * which throw if the views were never bound. onDestroy removes the group's listeners before the
 * base class cancels its job.
 */
package app.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zenrenia.locat.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.LocatHelper;

import app.ui2.BaseFragment;

public final class GenderFragment extends BaseFragment {
    public FloatingActionButton actionButton;
    public HashMap viewCache;
    /**
     * Bound in onCreateView and read by the click listener and onDestroy, both of which require it
     * to be set.
     */
    public MaterialButtonToggleGroup genderGroup;
    public SetupListener listener;
    public static final GenderFragment.Companion Companion = new Companion(null);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView already runs the overridden clearCache, so this call clears an
        // already empty map.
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
        if (inflater != null) {
            View view = inflater.inflate(R.layout.fragment_gender, container, false);
            View groupView = view.findViewById(R.id.input_gender);
            Intrinsics.checkExpressionValueIsNotNull(groupView, "view.findViewById(R.id.input_gender)");
            // Kept in a field because the click listener reads the checked id later, at click
            // time.
            genderGroup = (MaterialButtonToggleGroup) groupView;
            MaterialButtonToggleGroup group = genderGroup;
            if (group != null) {
                group.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
                    @Override
                    public void onButtonChecked(MaterialButtonToggleGroup toggleGroup, int checkedId, boolean isChecked) {
                        // Enables on any change, including an uncheck, and never disables again,
                        // so if the group allows clearing the selection, the button stays enabled
                        // with nothing checked.
                        GenderFragment.access$getActionButton$p(GenderFragment.this).setEnabled(true);
                    }
                });
                View actionView = view.findViewById(R.id.action_button);
                Intrinsics.checkExpressionValueIsNotNull(actionView, "view.findViewById(R.id.action_button)");
                this.actionButton = (FloatingActionButton) actionView;
                ImageButton button = this.actionButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                    throw null;
                }
                // Starts disabled; only the checked listener above turns it on.
                button.setEnabled(false);
                FloatingActionButton fab = this.actionButton;
                if (fab == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                    throw null;
                }
                LocatHelper.attachTouchAnimation(fab);
                button = this.actionButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                    throw null;
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intrinsics.checkExpressionValueIsNotNull(view, "it");
                        // The tick plays before the selection is read, so it also plays when
                        // nothing is checked.
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                        SetupListener setupListener;
                        int gender;
                        // With no button checked, the id matches neither case, so the default
                        // branch returns and nothing is reported.
                        switch (GenderFragment.access$getInputGender$p(GenderFragment.this).getCheckedButtonId()) {
                            case R.id.input_gender_man:
                                setupListener = GenderFragment.this.listener;
                                if (setupListener != null) {
                                    // Man maps to 1 and woman to 0; a missing listener returns
                                    // early for either choice.
                                    gender = 1;
                                    break;
                                }
                                return;
                            case R.id.input_gender_woman:
                                setupListener = GenderFragment.this.listener;
                                if (setupListener != null) {
                                    gender = 0;
                                    break;
                                }
                                return;
                            default:
                                return;
                        }
                        // Only reached with a non-null listener and a gender of 0 or 1.
                        setupListener.onGenderSelected(gender);
                    }
                });
                Bundle arguments = getArguments();
                // Only the image changes with keyIsLast; the enable logic and click handling stay
                // the same.
                if (arguments != null && arguments.getBoolean("keyIsLast")) {
                    fab = this.actionButton;
                    if (fab == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                        throw null;
                    }
                    fab.setImageResource(2131165607);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("inputGender");
                throw null;
            }
            return view;
        } else {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
    }

    /**
     * Used by the checked listener; throws if actionButton has not been bound by onCreateView.
     */
    public static final FloatingActionButton access$getActionButton$p(GenderFragment fragment) {
        FloatingActionButton button = fragment.actionButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionButton");
            throw null;
        }
        return button;
    }

    /**
     * Used by the click listener; throws if genderGroup has not been bound by onCreateView.
     */
    public static final MaterialButtonToggleGroup access$getInputGender$p(GenderFragment fragment) {
        MaterialButtonToggleGroup group = fragment.genderGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputGender");
            throw null;
        }
        return group;
    }

    @Override
    public void onDestroy() {
        // Requires onCreateView to have bound genderGroup; otherwise destroying the fragment
        // throws here.
        MaterialButtonToggleGroup group = genderGroup;
        if (group != null) {
            // Removing the group's listeners drops their references to this fragment before the
            // base class cancels its job.
            group.clearOnButtonCheckedListeners();
            super.onDestroy();
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("inputGender");
            throw null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * isLast travels in the arguments Bundle under keyIsLast and is read in onCreateView.
         */
        public static GenderFragment newInstance(boolean isLast) {
            GenderFragment result = new GenderFragment();
            Bundle args = new Bundle();
            args.putBoolean("keyIsLast", isLast);
            result.setArguments(args);
            return result;
        }
    }
}
