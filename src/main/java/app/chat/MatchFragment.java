/*
 * Builds a two-page screen from a tab layout and a view pager whose adapter gets the two child
 * fragments made in the constructor. onCreateView inflates the layout and adds the Match and
 * Message tabs. It fills a new adapter on the child fragment manager, then links pager and tabs
 * both ways: swipes select the tab, and tab taps move the pager and log an analytics event. If
 * ApiService reports a pending room id, the pager opens on the second page. When the view is
 * destroyed, the view cache is cleared.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiService;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsEvents;
import app.ui2.LocatFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MatchFragment extends LocatFragment {

    /**
     * Shared factory holder; the null argument only fills the marker parameter, which the
     * constructor ignores.
     */
    public static final MatchFragment.Companion Companion = new MatchFragment.Companion(null);
    /**
     * Same instance as entry 1 of fragments, so it is the page shown by the Message tab.
     */
    public final MatchRoomFragment messagesFragment;
    /**
     * Page order: entry 0 comes from MatchHandleFragment, entry 1 is messagesFragment. Tab
     * positions index straight into this list, so tab order and list order must stay the same.
     */
    public final List<LocatFragment> fragments;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ChatFragmentPagerAdapter fragmentAdapter;
    /**
     * Raw map emptied by clearCache; it may be null, and clearCache allows for that.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails at once, because checkNotNullParameter throws when given null; the
        // throw null after it is never reached.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        View tabsView = view.findViewById(R.id.match_tabs);
        // A layout without match_tabs throws here, before the cast.
        Intrinsics.checkNotNullExpressionValue(tabsView, "view.findViewById(R.id.match_tabs)");
        this.tabLayout = (TabLayout) tabsView;
        TabLayout tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // The Match tab is added first (position 0) and Message second (position 1), matching the
        // page order in fragments.
        TabLayout.Tab matchTab = tabs.newTab();
        matchTab.setText(this.getString(R.string.match));
        tabs.addTab(matchTab);
        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        TabLayout.Tab messageTab = tabs.newTab();
        messageTab.setText(this.getString(R.string.message));
        tabs.addTab(messageTab);
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // A fresh adapter on the child fragment manager on each view creation, so the pages are
        // nested under this fragment.
        this.fragmentAdapter = new ChatFragmentPagerAdapter(fragmentManager);
        // Copies every page into the adapter in list order; a null entry would throw instead of
        // being skipped.
        for (LocatFragment fragment : this.fragments) {
            ChatFragmentPagerAdapter adapter = this.fragmentAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentAdapter");
                throw null;
            }
            if (fragment == null) {
                Intrinsics.checkNotNullParameter(null, "fragment");
                throw null;
            }
            adapter.getFragments().add(fragment);
        }

        View pagerView = view.findViewById(R.id.match_pager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "view.findViewById(R.id.match_pager)");
        this.viewPager = (ViewPager) pagerView;
        ViewPager pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // The limit equals the page count (2 here), so the page that is not shown is kept alive
        // while the other is visible.
        pager.setOffscreenPageLimit(this.fragments.size());
        pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        ChatFragmentPagerAdapter adapter = this.fragmentAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentAdapter");
            throw null;
        }
        pager.setAdapter(adapter);
        pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Pager swipes select the matching tab; the tab listener added below covers the other
        // direction.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        // This check comes after setAdapter because ViewPager ignores setCurrentItem while it has
        // no adapter. The tab listener is attached only after this jump, so the jump logs no
        // analytics event.
        String pendingRoomId = ApiService.INSTANCE.getPendingRoomId();
        if (pendingRoomId != null) {
            pager = this.viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            // a pending room opens on the message tab
            pager.setCurrentItem(1);
        }

        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Taps on a tab drive the pager, and each tab position maps to the page at the same index.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A null tab counts as position 0. Tapping the tab that is already selected calls
                // onReady on its page; for example, tapping Message again calls it on
                // messagesFragment.
                int index = tab != null ? tab.getPosition() : 0;
                MatchFragment.this.fragments.get(index).onReady();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab != null ? tab.getPosition() : 0;
                // Position 0 logs the match subtab event and 1 logs the message subtab event; any
                // other position logs nothing. A null analytics object skips logging but still
                // moves the pager.
                switch (index) {
                    case 0: {
                        FirebaseAnalytics analytics = MatchFragment.access$getAnalytics(MatchFragment.this);
                        if (analytics != null) {
                            AnalyticsEvents.logTapMatchSubtabMatch(analytics);
                        }
                        break;
                    }
                    case 1: {
                        FirebaseAnalytics analytics = MatchFragment.access$getAnalytics(MatchFragment.this);
                        if (analytics != null) {
                            AnalyticsEvents.logTapMatchSubtabMessage(analytics);
                        }
                        break;
                    }
                }

                ViewPager currentPager = MatchFragment.this.viewPager;
                if (currentPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                // Moves the pager to the tapped tab; after a swipe the pager is already on that
                // page.
                currentPager.setCurrentItem(index);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Both pages are created once per fragment instance and reused each time onCreateView adds
     * them to a new adapter.
     */
    public MatchFragment() {
        this.messagesFragment = MatchRoomFragment.Companion.newInstance();
        LocatFragment[] pageArray = new LocatFragment[]{MatchHandleFragment.Factory.createInstance(), this.messagesFragment};
        // The array always holds two entries, so listOf is chosen here and EmptyList never is.
        this.fragments = pageArray.length > 0 ? CollectionsKt.listOf(pageArray) : EmptyList.INSTANCE;
    }

    /**
     * Static bridge that lets the anonymous tab listener reach getAnalytics.
     */
    public static final FirebaseAnalytics access$getAnalytics(MatchFragment fragment) {
        return fragment.getAnalytics();
    }

    public static final class Companion {
        public static MatchFragment newInstance() {
            return new MatchFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
