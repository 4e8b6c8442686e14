/*
 * Two-argument function object, called with a visibility flag and a message. Only when the flag is
 * true does it launch a PurchaseMessageCoroutine, with the activity as coroutine scope. The
 * coroutine gets this handler, and through it the activity and the user, plus the message. A null
 * message throws even when the flag is false; otherwise the result is Unit.
 */
package app.post.story;

import com.zenrenia.locat.data.User;
import com.zenrenia.locat.view.post.PostStoryActivity;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PostStoryConfirmHandler extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public final PostStoryActivity activity;
    public final User user;

    @Override
    public Unit invoke(Boolean visibleArg, String messageArg) {
        // Unboxing means a null flag throws a NullPointerException here.
        boolean visible = (Boolean) visibleArg;
        String message = (String) messageArg;
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else {
            if (visible) {
                // context and start are left at their defaults
                BuildersKt.launch(this.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseMessageCoroutine(this, message));
            }

        }
        return Unit.INSTANCE;
    }

    public PostStoryConfirmHandler(PostStoryActivity activity, User user) {
        // Arity 2 given to Lambda matches the Function2 interface.
        super(2);
        this.activity = activity;
        this.user = user;
    }
}
