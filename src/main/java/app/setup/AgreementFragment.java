/*
 * First setup screen. It shows the user agreement text with its terms and privacy phrases turned
 * into links, greets the current user by name, and reports acceptance through its action button.
 * The host activity receives that event only if it implements SetupListener. onAttach stores it
 * and onDetach drops it, so a click after detaching does nothing. Views are built fresh in
 * onCreateView, and no state is kept between creations.
 */
package app.setup;

import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.LocatHelper;

import app.ui2.BaseFragment;

public final class AgreementFragment extends BaseFragment {
    public HashMap viewCache;
    public SetupListener listener;
    public static final AgreementFragment.Companion Companion = new Companion(null);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView already calls this override through BaseFragment, so this second
        // call finds the map already empty.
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
            // A host that does not implement SetupListener is still accepted, but listener stays
            // null and acceptance clicks are then ignored.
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
            View view = inflater.inflate(R.layout.fragment_agreement, container, false);
            View textView = view.findViewById(R.id.agreement_text_view);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.findViewById(R.id.agreement_text_view)");
            TextView terms = (TextView) textView;
            // The string resource text is compiled as a regular expression, so characters such as
            // dots or brackets in a translation act as pattern syntax, and every match gets a
            // link.
            Pattern termPattern = Pattern.compile(getString(R.string.agreement_terms));
            Pattern privacyPattern = Pattern.compile(getString(R.string.agreement_privacy));
            LinkStripFilter filter = LinkStripFilter.INSTANCE;
            // LinkStripFilter turns the matched text into an empty string and no match filter is
            // given, so each match links to exactly the page address passed as the scheme.
            Linkify.addLinks(terms, termPattern, "https://service.example/nightly/terms.html", null, filter);
            Linkify.addLinks(terms, privacyPattern, "https://service.example/nightly/privacy.html", null, filter);
            View welcomeView = view.findViewById(R.id.welcome_text_view);
            Intrinsics.checkExpressionValueIsNotNull(welcomeView, "view.findViewById(R.id.welcome_text_view)");
            TextView welcome = (TextView) welcomeView;
            // Requires ApiService to already hold the current user; the name fills the placeholder
            // in the welcome string.
            welcome.setText(getString(R.string.agreement_welcome, ApiService.INSTANCE.getMe().getName()));
            View actionView = view.findViewById(R.id.action_button);
            Intrinsics.checkExpressionValueIsNotNull(actionView, "view.findViewById(R.id.action_button)");
            FloatingActionButton actionButton = (FloatingActionButton) actionView;
            LocatHelper.attachTouchAnimation(actionButton);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    if (view == null) {
                        Intrinsics.checkNotNullParameter(null, "view");
                        throw null;
                    }
                    // The tick plays first and the event follows; with no listener, only the tick
                    // happens.
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    SetupListener setupListener = AgreementFragment.this.listener;
                    if (setupListener != null) {
                        setupListener.onAgreementAccepted();
                    }
                }
            });
            return view;
        } else {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Takes no arguments, and the fragment reads nothing from its Bundle.
         */
        public static AgreementFragment newInstance() {
            return new AgreementFragment();
        }
    }
}
