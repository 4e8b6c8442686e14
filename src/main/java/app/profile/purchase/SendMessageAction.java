package app.profile.purchase;

import com.zenrenia.locat.data.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


/**
 * Two-argument callback taking an enabled flag and a message; only a true flag launches
 * PurchaseMessageJob in the profile fragment's scope.
 */
public final class SendMessageAction extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ProfileFragment chat;
    public final User user;

    @Override
    public Unit invoke(Object enabled, Object message) {
        boolean booleanValue = (Boolean) enabled;
        String message2 = (String) message;
        // A null message throws before anything is launched.
        if (message2 == null) {
            Intrinsics.checkNotNullParameter(message2, "message");
            throw null;
        }
        if (booleanValue) {
            BuildersKt.launch(this.chat, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseMessageJob(this, message2).getBlock());
        }
        return Unit.INSTANCE;
    }

    public SendMessageAction(ProfileFragment chat, User user) {
        super(2);
        this.chat = chat;
        this.user = user;
    }
}
