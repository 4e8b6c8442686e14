/*
 * Supplies the given activity's ViewModelStore when invoked, so ViewModelLazy keeps the view model
 * in that activity's store; it is called only when the view model is first needed, not at
 * construction.
 */
package com.zenrenia.locat.view.setup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        final ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
