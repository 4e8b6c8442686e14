/*
 * Lays out LocatNavItemView children in a horizontal chain and keeps one of them expanded as the
 * active tab. A runnable posted from the constructor builds the constraints once a measured width
 * is available and collects the items into navItems in child order. Clicks and ViewPager page
 * changes both map to an index in that list. A click on a new tab also switches the main
 * activity's pager, logs an analytics event and stores the screen, while a click on the active tab
 * calls onReady on its fragment. The active index survives recreation through a saved Bundle.
 */
package com.zenrenia.locat.widget.navigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewGroupKt;
import androidx.viewpager.widget.ViewPager;

import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.view.main.MainActivity;

import app.ui.common.ItemMarker;
import app.analytics.AnalyticsEvents;
import app.main.MainFragmentPagerAdapter;
import app.ui2.LocatFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class LocatNavigation extends ConstraintLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Index into navItems of the expanded item; starts at 0 and is restored from saved state.
     */
    public int activePosition;
    /**
     * onClick casts this to MainActivity.NavListener, so only that type may be set here.
     */
    public ItemMarker navChangeListener;
    public final ArrayList<LocatNavItemView> navItems = new ArrayList<>();

    public final void buildConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        ArrayList<Integer> itemIds = new ArrayList<>();
        // Width inside the padding that each item is given to size its expanded state.
        int availableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        Iterator<View> it = ViewGroupKt.iterator(this);
        while (it.hasNext()) {
            View child = it.next();
            if (child instanceof LocatNavItemView) {
                int itemId = child.getId();
                itemIds.add(itemId);
                // Pin each item to the parent's top and bottom
                constraintSet.connect(itemId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(itemId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                child.setOnClickListener(this);
                // This count includes every child, not only nav items.
                int childCount = 0;
                Iterator<View> children = ViewGroupKt.iterator(this);
                while (children.hasNext()) {
                    children.next();
                    childCount++;
                }
                ((LocatNavItemView) child).measureExpanded(availableWidth, childCount);
                // navItems follows child order, which is the position used by clicks and page
                // changes.
                this.navItems.add((LocatNavItemView) child);
            }
        }
        int[] chainIds = new int[itemIds.size()];
        int i = 0;
        for (int itemId : itemIds) {
            chainIds[i] = itemId;
            i++;
        }
        // Chain the items horizontally from the left to the right edge
        constraintSet.createHorizontalChain(getId(), ConstraintSet.LEFT, getId(), ConstraintSet.RIGHT, chainIds, null, ConstraintSet.CHAIN_SPREAD);
        constraintSet.applyTo(this);
        setConstraintSet(null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view, or an id that matches no item, yields position -1, which the bounds check
        // below ignores.
        Integer clickedId = null;
        if (view != null) {
            clickedId = Integer.valueOf(view.getId());
        }
        Iterator<LocatNavItemView> it = this.navItems.iterator();
        int position = 0;
        while (true) {
            if (!it.hasNext()) {
                position = -1;
                break;
            }
            LocatNavItemView item = it.next();
            if (clickedId != null && item.getId() == clickedId.intValue()) {
                break;
            }
            position++;
        }
        if (position >= 0 && getChildCount() > position) {
            if (position != this.activePosition) {
                // activePosition is set before the pager is switched, so when this view listens to
                // the pager, the onPageSelected that follows finds the same position and changes
                // nothing.
                this.activePosition = position;
                int index = 0;
                for (LocatNavItemView item : this.navItems) {
                    item.setExpanded(index == position);
                    index++;
                }
                ItemMarker listener = this.navChangeListener;
                if (listener != null) {
                    MainActivity activity = ((MainActivity.NavListener) listener).activity;
                    // Only the first three positions log an analytics event; the pager switch and
                    // saved screen happen for any position.
                    if (position == 0) {
                        AnalyticsEvents.logFirstTab(activity.getAnalytics());
                    } else if (position == 1) {
                        AnalyticsEvents.logSecondTab(activity.getAnalytics());
                    } else if (position == 2) {
                        AnalyticsEvents.logThirdTab(activity.getAnalytics());
                    }
                    activity.mainViewPager.setCurrentItem(position);
                    PrefService.INSTANCE.setScreen(position);
                    return;
                }
                return;
            }
            // Reached when the active tab is clicked again: its fragment, if the adapter has one,
            // gets onReady.
            ItemMarker listener = this.navChangeListener;
            if (listener != null) {
                MainFragmentPagerAdapter adapter = ((MainActivity.NavListener) listener).activity.mainFragmentAdapter;
                LocatFragment fragment = adapter.getFragment(position);
                if (fragment != null) {
                    fragment.onReady();
                }
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // Mirrors the click path for swipes: only the expansion changes, with no analytics, pager
        // call or saved screen.
        if (position >= 0 && getChildCount() > position && position != this.activePosition) {
            this.activePosition = position;
            int index = 0;
            for (LocatNavItemView item : this.navItems) {
                item.setExpanded(index == position);
                index++;
            }
        }
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restores the active index and hands the nested view state to super; a non-Bundle
            // state passes through unchanged.
            this.activePosition = bundle.getInt("keyActivePosition");
            state = bundle.getParcelable("viewState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // The view's own state is nested under viewState so the same Bundle can also carry
        // keyActivePosition.
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putInt("keyActivePosition", this.activePosition);
        return bundle;
    }

    public LocatNavigation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Posting defers buildConstraints to a later pass of the message queue, after layout has
        // had a chance to measure this view, which it needs for getMeasuredWidth. Each item then
        // takes its initial state from activePosition as it stands when the runnable runs.
        post(new Runnable() {
            @Override
            public final void run() {
                LocatNavigation.this.buildConstraints();
                int index = 0;
                for (LocatNavItemView item : LocatNavigation.this.navItems) {
                    item.setInitialState(LocatNavigation.this.activePosition == index);
                    index++;
                }
            }
        });
    }

    public final ItemMarker getNavChangeListener() {
        return this.navChangeListener;
    }

    public final void setNavChangeListener(ItemMarker listener) {
        this.navChangeListener = listener;
    }
}
