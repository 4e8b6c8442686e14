package app.analytics;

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

    public static final SnackbarHelper INSTANCE = new SnackbarHelper();

    /**
     * The two-argument forms Kotlin callers use: length 0 and no action, as the default mask 60.
     */
    public static void showSnackbar(View view, String message) {
        INSTANCE.showSnackbar(view, message, 0, null, null);
    }

    public static void showTopSnackbar(View view, String message) {
        INSTANCE.showTopSnackbar(view, message, 0, null, null, null);
    }

    /**
     * Shows a basic snackbar.
     *
     * @param view    to access the context
     * @param message will be added to the snackbar.
     * @param length  of the snackbar.
     */
    public final void showSnackbar(View view, String message, int length, String actionText, Function0<Unit> actionClick) {
        // A null message throws. An empty message or a null view returns silently and shows
        // nothing.
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }

        if (!TextUtils.isEmpty(message) && view != null) {
            // Any exception while building or showing the snackbar is printed and swallowed, so
            // the caller gets no signal.
            try {
                Snackbar snackbar = Snackbar.make(view, message, length);
                Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, length)");
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.primary));
                // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                View findViewById = snackbar.getView().findViewById(R.id.snackbar_text);
                Intrinsics.checkNotNullExpressionValue(findViewById, "snackBar.view.findViewBy…erial.R.id.snackbar_text)");
                ((TextView) findViewById).setTextColor(-1);

                // When actionText is null, the action view keeps its inflated state. When it is
                // empty, the action is hidden and its listener cleared.
                if (actionText != null) {
                    View findViewById2 = snackbar.getView().findViewById(R.id.snackbar_action);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "snackBar.view.findViewBy…ial.R.id.snackbar_action)");
                    ((TextView) findViewById2).setBackground(null);
                    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(-1);

                    // The caller's action runs first, then snackbar.dismiss() is called. This happens
                    // even when actionClick is null.
                    View.OnClickListener l = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (actionClick != null) {
                                actionClick.invoke();
                            }
                            snackbar.dismiss();
                        }
                    };

                    TextView actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                    if (!TextUtils.isEmpty(actionText)) {
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionText);
                        actionView.setOnClickListener(l);
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                    }
                }

                // All styling and action setup above must finish before this call.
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

        // Same guards as showSnackbar: a null message throws, and an empty message or null view
        // shows nothing.
        if (!TextUtils.isEmpty(message) && view != null) {
            try {
                TSnackbar snackbar;

                // Walks up the hierarchy: a CoordinatorLayout or the content frame wins, else the last FrameLayout
                ViewGroup findSuitableParent = null;
                // The walk goes upward, so an outer FrameLayout replaces an inner one. Only a
                // CoordinatorLayout or the content frame stops the walk early.
                View view2 = view;
                while (true) {
                    if ((view2 instanceof CoordinatorLayout)) {
                        findSuitableParent = (ViewGroup) view2;
                        break;
                    }

                    if ((view2 instanceof FrameLayout)) {
                        if (view2.getId() == android.R.id.content) {
                            findSuitableParent = (ViewGroup) view2;
                            break;
                        } else {
                            findSuitableParent = (ViewGroup) view2;
                        }
                    }

                    ViewParent parent2 = view2.getParent();
                    if (parent2 instanceof View) {
                        view2 = (View) parent2;
                    } else {
                        view2 = null;
                    }
                    if (view2 == null) {
                        break;
                    }
                }
                // findSuitableParent is still null here if the path holds no CoordinatorLayout or
                // FrameLayout.
                snackbar = TSnackbar.make(findSuitableParent, message, length);
                Intrinsics.checkNotNullExpressionValue(snackbar, "TSnackbar.make(view, message, length)");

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

                View findViewById2 = snackbar.getView().findViewById(R.id.snackbar_text);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "snackBar.view.findViewBy…ckbar.R.id.snackbar_text)");
                ((TextView) findViewById2).setTextColor(-1);

                if (actionText != null) {
                    View findViewById3 = snackbar.getView().findViewById(R.id.snackbar_action);
                    Intrinsics.checkNotNullExpressionValue(findViewById3, "snackBar.view.findViewBy…ial.R.id.snackbar_action)");
                    ((TextView) findViewById3).setBackground(null);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextColor(-1);

                    View.OnClickListener l = new View.OnClickListener() {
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
                        actionView.setOnClickListener(l);
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                    }
                }

                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bits in i2 mark which arguments take defaults: 4 sets length to 0, and 8, 16 and 32 null out
     * actionText, actionClick and bodyClick. For example, i2=60 keeps only view and message. view
     * and message always pass through.
     */
    public static void showTopSnackbar(SnackbarHelper snackbarHelper, View view, String str, int i, String actionText, Function0 aVar, Function0 aVar2, int i2) {
        if ((i2 & 4) != 0) {
            i = 0;
        }
        int i3 = i;
        if ((i2 & 8) != 0) {
            actionText = null;
        }
        String actionText2 = actionText;
        if ((i2 & 16) != 0) {
            aVar = null;
        }
        Function0 actionClick = aVar;
        if ((i2 & 32) != 0) {
            aVar2 = null;
        }
        Function0 bodyClick = aVar2;
        snackbarHelper.showTopSnackbar(view, str, i3, actionText2, actionClick, bodyClick);
    }
}
