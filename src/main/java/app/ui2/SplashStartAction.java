package app.ui2;

import com.zenrenia.locat.view.SplashActivity;
import com.zenrenia.locat.view.SplashActivity$LoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that asks the splash activity owning this load callback to load the user;
 * returns Unit.
 */
public final class SplashStartAction extends Lambda implements Function0 {
    public final SplashActivity$LoadCallback owner;

    @Override
    public Object invoke() {
        SplashActivity.requestUserLoad(owner.this$0);
        return Unit.INSTANCE;
    }

    public SplashStartAction(SplashActivity$LoadCallback owner) {
        super(0);
        this.owner = owner;
    }
}
