/*
 * Base fragment that logs lifecycle events under the tag nightly and serves as a coroutine scope
 * tied to the fragment. onCreate creates a fresh Job, getCoroutineContext pairs it with the main
 * dispatcher, and onDestroy cancels it, so coroutines launched on this scope stop with the
 * fragment. It also shows and hides a progress dialog and a completion dialog in the parent
 * fragment manager, using fixed tags to find an existing instance. It exposes the host activity's
 * analytics as well.
 */
package app.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.Dispatchers;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.dialog.CompleteDialog;
import app.dialog.ProgressDialog;

public class BaseFragment extends Fragment implements CoroutineScope {
    /**
     * Cleared by clearCache when the view is destroyed; subclasses override clearCache for their
     * own maps.
     */
    public HashMap cache;
    /**
     * Set in onCreate; getCoroutineContext and onDestroy throw if called while it is still null.
     */
    public Job job;

    @Override
    public void onDestroy() {
        Log.d("nightly", new StringBuilder("onDestroy ").append(getClass().getName()).toString());
        super.onDestroy();
        Job currentJob = this.job;
        if (currentJob != null) {
            // Cancels after super.onDestroy; this also cancels every child coroutine launched
            // through getCoroutineContext.
            currentJob.cancel((CancellationException) null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dispatches to the subclass override when there is one.
        clearCache();
    }

    @Override
    public void onPause() {
        Log.d("nightly", new StringBuilder("onPause ").append(getClass().getName()).toString());
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("nightly", new StringBuilder("onResume ").append(getClass().getName()).toString());
        super.onResume();
    }

    public final void hideProgressDialog() {
        DialogFragment progressDialog;
        Fragment fragment = getParentFragmentManager().findFragmentByTag("LocatProgressDialog");
        // Any other fragment type under the tag is treated as absent.
        if (!(fragment instanceof ProgressDialog)) {
            fragment = null;
        }
        progressDialog = (ProgressDialog) fragment;
        if (progressDialog != null) {
            // Allowing state loss lets the hide work even after the activity has saved its state.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    // Hook for subclasses; does nothing by default.
    public void refresh() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            Log.d("nightly", new StringBuilder("onViewCreated ").append(getClass().getName()).toString());
        } else {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.d("nightly", new StringBuilder("onCreate ").append(getClass().getName()).toString());
        super.onCreate(bundle);
        // A cancelled job cannot start new children, so a new job is made on each onCreate rather
        // than reused.
        this.job = JobKt.Job(null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        CoroutineContext dispatcher = Dispatchers.getMain();
        Job currentJob = this.job;
        if (currentJob != null) {
            // Adds the job to the main dispatcher, so cancelling the job in onDestroy also cancels work
            // launched through this context.
            return dispatcher.plus(currentJob);
        }
        Intrinsics.throwUninitializedPropertyAccessException("job");
        throw null;
    }

    public final void showCompleteDialog(Function0<Unit> callback) {
        Activity activity = getActivity();
        if (activity != null) {
            CompleteDialog dialog;
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
            // Does nothing when the tag is already taken, and in that case callback is not
            // attached to the existing dialog.
            if (this.getParentFragmentManager().findFragmentByTag("LocatCompleteDialog") == null) {
                // The try covers creating the dialog and posting the runnable; the show itself
                // runs later on the UI thread.
                try {
                    dialog = CompleteDialog.create();
                    // Stored on the dialog before it is shown; when it runs is up to
                    // CompleteDialog.
                    dialog.dismissCallback = callback;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            dialog.show(BaseFragment.this.getParentFragmentManager(), "LocatCompleteDialog");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearCache() {
        HashMap viewCache = this.cache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public final void showProgressDialog() {
        Activity activity = getActivity();
        // Without an activity, the call is skipped silently.
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
            if (this.getParentFragmentManager().findFragmentByTag("LocatProgressDialog") == null) {
                ProgressDialog dialog = ProgressDialog.create();
                // Shown at once, not in a pending transaction, so a hide or a second show right
                // after finds it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        dialog.showNow(BaseFragment.this.getParentFragmentManager(), "LocatProgressDialog");
                    }
                });
            }
        }
    }

    public final FirebaseAnalytics getAnalytics() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Returns null when there is no activity or the host is not a BaseActivity, so callers
            // must handle null.
            if (activity instanceof BaseActivity) {
                return ((BaseActivity) activity).getAnalytics();
            }
        }
        return null;
    }
}
