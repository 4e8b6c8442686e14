/*
 * A two-argument callback built for a ProfileFragment and a User. It takes an enabled flag and a
 * message text. When the flag is true, it launches a PurchaseMessageJob for that message in the
 * fragment's own coroutine scope, and it returns Unit.
 */
package app.profile.purchase;

import com.zenrenia.locat.data.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


public final class SendMessageAction extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ProfileFragment fragment;
    public final User user;

    @Override
    public Unit invoke(Object enabledArg, Object messageArg) {
        // Arguments arrive untyped. A non-Boolean first argument fails the cast with
        // ClassCastException, and a null one fails on unboxing.
        boolean enabled = (Boolean) enabledArg;
        String message = (String) messageArg;
        if (message == null) {
            Intrinsics.checkNotNullParameter(message, "message");
            throw null;
        }
        if (enabled) {
            BuildersKt.launch(this.fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseMessageJob(this, message).getBlock());
        }
        return Unit.INSTANCE;
    }

    public SendMessageAction(ProfileFragment fragment, User user) {
        super(2);
        this.fragment = fragment;
        this.user = user;
    }
}
