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

/**
 * Each LocatNavItemView child is a tab whose position is its index in navItems. Clicks and pager
 * page changes both keep exactly one tab expanded.
 */
public final class LocatNavigation extends ConstraintLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public int activePosition;
    public ItemMarker navChangeListener;
    public final ArrayList<LocatNavItemView> navItems = new ArrayList<>();

    /**
     * This reads the measured width, so it must run after measurement. navItems is only appended
     * to, so a second call would list every tab twice.
     */
    public final void buildConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        ArrayList arrayList = new ArrayList();
        int availableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        Iterator<View> it = ViewGroupKt.iterator(this);
        while (it.hasNext()) {
            View next = it.next();
            if (next instanceof LocatNavItemView) {
                int itemId = next.getId();
                Integer valueOf = Integer.valueOf(itemId);
                arrayList.add(valueOf);
                // Pin each item to the parent's top and bottom
                constraintSet.connect(itemId, 3, 0, 3, 0);
                constraintSet.connect(itemId, 4, 0, 4, 0);
                next.setOnClickListener(this);
                // This count is redone for every tab and counts every view the iterator yields,
                // not only nav items.
                int childCount = 0;
                Iterator<View> children = ViewGroupKt.iterator(this);
                while (children.hasNext()) {
                    children.next();
                    childCount++;
                }
                ((LocatNavItemView) next).measureExpanded(availableWidth, childCount);
                this.navItems.add((LocatNavItemView) next);
            }
        }
        int id = getId();
        int id2 = getId();
        int[] iArr = new int[arrayList.size()];
        int i = 0;
        for (Object obj : arrayList) {
            iArr[i] = ((Number) obj).intValue();
            i++;
        }
        // Chain the items horizontally from the left to the right edge
        constraintSet.createHorizontalChain(id, 1, id2, 2, iArr, null, 0);
        constraintSet.applyTo(this);
        setConstraintSet(null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        // Finds the clicked view's position in navItems, or -1 when the view is null or is not a
        // tab.
        Iterator<LocatNavItemView> it = this.navItems.iterator();
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                i2 = -1;
                break;
            }
            LocatNavItemView next = it.next();
            if (num != null && next.getId() == num.intValue()) {
                break;
            }
            i2++;
        }
        // The upper bound is checked against the child count, not navItems.size().
        if (i2 >= 0 && getChildCount() > i2) {
            if (i2 != this.activePosition) {
                // It is set before setCurrentItem so the resulting onPageSelected sees the same
                // position and does nothing.
                this.activePosition = i2;
                int i3 = 0;
                for (LocatNavItemView t : this.navItems) {
                    int i4 = i3 + 1;
                    boolean z = true;
                    if (i3 != i2) {
                        z = false;
                    }
                    t.setExpanded(z);
                    i3 = i4;
                }
                ItemMarker itemMarker = this.navChangeListener;
                if (itemMarker != null) {
                    // The listener must be a MainActivity.NavListener; any other ItemMarker throws
                    // ClassCastException here.
                    MainActivity activity = ((MainActivity.NavListener) itemMarker).activity;
                    // Only the first three positions are logged; later tabs still switch page and
                    // are saved.
                    if (i2 == 0) {
                        AnalyticsEvents.logFirstTab(activity.getAnalytics());
                    } else if (i2 == 1) {
                        AnalyticsEvents.logSecondTab(activity.getAnalytics());
                    } else if (i2 == 2) {
                        AnalyticsEvents.logThirdTab(activity.getAnalytics());
                    }
                    activity.mainViewPager.setCurrentItem(i2);
                    PrefService.INSTANCE.setScreen(i2);
                    return;
                }
                return;
            }
            // Clicking the active tab asks its fragment to handle a reselect instead of switching
            // pages.
            ItemMarker itemMarker2 = this.navChangeListener;
            if (itemMarker2 != null) {
                MainFragmentPagerAdapter adapter = ((MainActivity.NavListener) itemMarker2).activity.mainFragmentAdapter;
                LocatFragment baseFragment = adapter.getFragment(i2);
                if (baseFragment != null) {
                    baseFragment.onReady();
                }
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // Keeps the bar in step with swipes. Unlike onClick, it does not notify the listener, log
        // analytics or save the screen.
        if (i >= 0 && getChildCount() > i && i != this.activePosition) {
            this.activePosition = i;
            int i2 = 0;
            for (LocatNavItemView t : this.navItems) {
                int i3 = i2 + 1;
                t.setExpanded(i2 == i);
                i2 = i3;
            }
        }
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // Only the position is restored here; the tabs are not re-expanded.
            this.activePosition = bundle.getInt("keyActivePosition");
            parcelable = bundle.getParcelable("viewState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // The view's own state is nested under "viewState", which onRestoreInstanceState unwraps
        // before passing it to super.
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putInt("keyActivePosition", this.activePosition);
        return bundle;
    }

    public LocatNavigation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Deferred with post so buildConstraints reads a measured width rather than zero.
        post(new Runnable() {
            @Override
            public final void run() {
                LocatNavigation.this.buildConstraints();
                int i = 0;
                for (LocatNavItemView t : LocatNavigation.this.navItems) {
                    int i2 = i + 1;
                    t.setInitialState(LocatNavigation.this.activePosition == i);
                    i = i2;
                }
            }
        });
    }

    public final ItemMarker getNavChangeListener() {
        return this.navChangeListener;
    }

    public final void setNavChangeListener(ItemMarker itemMarker) {
        this.navChangeListener = itemMarker;
    }
}
