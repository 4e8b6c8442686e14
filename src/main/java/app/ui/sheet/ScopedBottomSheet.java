package app.ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

// Bottom sheet that is also a coroutine scope; its job is cancelled in onDestroyView().
public class ScopedBottomSheet extends BottomSheetDialogFragment implements CoroutineScope {
    public final Job job = JobKt.Job((Job) null);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        job.cancel((java.util.concurrent.CancellationException) null);
        clearViewCache();
    }

    // Subclasses override this.
    public void clearViewCache() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Adding job here means that cancelling it in onDestroyView() also ends coroutines started in this
        // scope.
        return Dispatchers.getMain().plus(job);
    }
}
