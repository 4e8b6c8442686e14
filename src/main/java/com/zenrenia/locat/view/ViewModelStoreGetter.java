/*
 * Adapts an activity into the Kotlin Function0 form that ViewModelLazy takes. Each invoke reads
 * the store from the activity anew, and SplashActivity passes itself in its constructor.
 */
package com.zenrenia.locat.view;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

// Supplies the activity's ViewModelStore to the lazily created view model
public final class ViewModelStoreGetter implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }

    public ViewModelStoreGetter(ComponentActivity activity) {
        this.activity = activity;
    }
}
