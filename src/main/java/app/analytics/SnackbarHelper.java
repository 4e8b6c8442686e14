/*
 * Shows a styled message bar, either at the bottom of the screen through Material Snackbar or at
 * the top through TSnackbar, with a primary-colour background, white text and an optional action
 * button that runs the caller's callback and then dismisses the bar. The two-argument static forms
 * and the bitmask form fill in defaults and pass through to the instance methods on INSTANCE. A
 * null view or an empty message shows nothing, and a null message throws. Any exception raised
 * while building or showing the bar is printed and swallowed, so callers never see it.
 */
package app.analytics;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.zenrenia.locat.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarHelper {

    /**
     * The class holds no fields, so this one instance serves every caller of the static forms.
     */
    public static final SnackbarHelper INSTANCE = new SnackbarHelper();

    /**
     * The two-argument forms Kotlin callers use: LENGTH_LONG and no action, as defaults 60 gives.
     */
    public static void showSnackbar(View view, String message) {
        // With actionText null, the action-button block is skipped entirely, leaving a bar with
        // text only.
        INSTANCE.showSnackbar(view, message, Snackbar.LENGTH_LONG, null, null);
    }

    public static void showTopSnackbar(View view, String message) {
        // A null bodyClick still leaves the body listener in place, so tapping the bar dismisses
        // it.
        INSTANCE.showTopSnackbar(view, message, TSnackbar.LENGTH_LONG, null, null, null);
    }

    /**
     * Shows a basic snackbar.
     *
     * @param view    to access the context
     * @param message will be added to the snackbar.
     * @param length  of the snackbar.
     */
    public final void showSnackbar(View view, String message, int length, String actionText, Function0<Unit> actionClick) {
        // The Kotlin intrinsic throws NullPointerException naming message, before any view is
        // touched.
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }

        if (!TextUtils.isEmpty(message) && view != null) {
            try {
                Snackbar snackbar = Snackbar.make(view, message, length);
                Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, length)");
                // R.color.primary is resolved through the passed view's context.
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.primary));
                View messageView = snackbar.getView().findViewById(R.id.snackbar_text);
                Intrinsics.checkNotNullExpressionValue(messageView, "snackBar.view.findViewBy…erial.R.id.snackbar_text)");
                ((TextView) messageView).setTextColor(Color.WHITE);

                // A null actionText skips all action styling, while an empty string reaches the
                // else branch below, which hides the button and clears its listener.
                if (actionText != null) {
                    View actionButton = snackbar.getView().findViewById(R.id.snackbar_action);
                    Intrinsics.checkNotNullExpressionValue(actionButton, "snackBar.view.findViewBy…ial.R.id.snackbar_action)");
                    ((TextView) actionButton).setBackground(null);
                    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.WHITE);

                    // The caller's action runs first, then snackbar.dismiss() is called. This happens
                    // even when actionClick is null.
                    View.OnClickListener actionListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (actionClick != null) {
                                actionClick.invoke();
                            }
                            snackbar.dismiss();
                        }
                    };

                    TextView actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                    // Clearing the listener in the empty case means a hidden button can never run
                    // actionClick.
                    if (!TextUtils.isEmpty(actionText)) {
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionText);
                        actionView.setOnClickListener(actionListener);
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                    }
                }

                // show() comes last, so the bar appears only after its colours, text and listeners
                // are all in place.
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a snackbar at the top of the screen.
     *
     * @param view    to access the context
     * @param message will be added to the snackbar.
     * @param length  of the snackbar.
     */
    public final void showTopSnackbar(View view, String message, int length,
                                      String actionText, Function0<Unit> actionClick, Function0<Unit> bodyClick) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }

        if (!TextUtils.isEmpty(message) && view != null) {
            try {
                TSnackbar snackbar;

                // Walks up the hierarchy: a CoordinatorLayout or the content frame wins, else the last FrameLayout
                ViewGroup suitableParent = null;
                // The walk starts at view itself, so a view that is already a CoordinatorLayout is
                // chosen at once.
                View current = view;
                while (true) {
                    if ((current instanceof CoordinatorLayout)) {
                        suitableParent = (ViewGroup) current;
                        break;
                    }

                    if ((current instanceof FrameLayout)) {
                        // Only the android.R.id.content frame ends the walk; any other FrameLayout
                        // is remembered and the walk climbs on, so a higher one replaces it. For
                        // example, a FrameLayout inside the content frame yields the content
                        // frame.
                        if (current.getId() == android.R.id.content) {
                            suitableParent = (ViewGroup) current;
                            break;
                        } else {
                            suitableParent = (ViewGroup) current;
                        }
                    }

                    // A parent that is not a View, as at the root of the hierarchy, ends the walk
                    // with whatever was last remembered.
                    ViewParent viewParent = current.getParent();
                    if (viewParent instanceof View) {
                        current = (View) viewParent;
                    } else {
                        current = null;
                    }
                    // current becomes null only when the parent chain runs out, which is the one
                    // exit besides the two breaks on a match.
                    if (current == null) {
                        break;
                    }
                }
                // suitableParent is still null here if the path holds no CoordinatorLayout or
                // FrameLayout.
                snackbar = TSnackbar.make(suitableParent, message, length);
                Intrinsics.checkNotNullExpressionValue(snackbar, "TSnackbar.make(view, message, length)");

                // The styling matches the bottom bar: primary background here and white text
                // below.
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.primary));

                // Tapping the body runs bodyClick, if one is given, before snackbar.dismiss(). The
                // action button ends the same way.
                snackbar.getView().setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        if (bodyClick != null) {
                            bodyClick.invoke();
                        }
                        snackbar.dismiss();
                    }
                });

                View messageView = snackbar.getView().findViewById(R.id.snackbar_text);
                Intrinsics.checkNotNullExpressionValue(messageView, "snackBar.view.findViewBy…ckbar.R.id.snackbar_text)");
                ((TextView) messageView).setTextColor(Color.WHITE);

                // The top bar finds its action button by id rather than through a content-layout
                // child; null and empty actionText behave as in showSnackbar.
                if (actionText != null) {
                    View actionButton = snackbar.getView().findViewById(R.id.snackbar_action);
                    Intrinsics.checkNotNullExpressionValue(actionButton, "snackBar.view.findViewBy…ial.R.id.snackbar_action)");
                    ((TextView) actionButton).setBackground(null);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextColor(Color.WHITE);

                    View.OnClickListener actionListener = new View.OnClickListener() {
                        public final void onClick(View view) {
                            if (actionClick != null) {
                                actionClick.invoke();
                            }
                            snackbar.dismiss();
                        }
                    };

                    TextView actionView = ((TextView) snackbar.getView().findViewById(R.id.snackbar_action));
                    if (!TextUtils.isEmpty(actionText)) {
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionText);
                        actionView.setOnClickListener(actionListener);
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                    }
                }

                // The body click listener is set whether or not an action is present, so every top
                // bar dismisses on a tap.
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bits in defaults mark which arguments take defaults: 4 sets length to LENGTH_LONG, and 8, 16
     * and 32 null out actionText, actionClick and bodyClick. For example, defaults 60 keeps only
     * view and message. view and message always pass through.
     */
    public static void showTopSnackbar(SnackbarHelper snackbarHelper, View view, String message, int length, String actionText, Function0 actionClick, Function0 bodyClick, int defaults) {
        // For example, defaults 56 keeps the caller's length but nulls actionText, actionClick and
        // bodyClick, while defaults 4 only resets length.
        if ((defaults & 4) != 0) {
            length = TSnackbar.LENGTH_LONG;
        }
        if ((defaults & 8) != 0) {
            actionText = null;
        }
        if ((defaults & 16) != 0) {
            actionClick = null;
        }
        if ((defaults & 32) != 0) {
            bodyClick = null;
        }
        snackbarHelper.showTopSnackbar(view, message, length, actionText, actionClick, bodyClick);
    }
}
