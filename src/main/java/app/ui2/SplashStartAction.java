package app.ui2;

import com.zenrenia.locat.view.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that asks the splash activity to load the user;
 * returns Unit.
 */
public final class SplashStartAction extends Lambda implements Function0 {
    public final SplashActivity owner;

    @Override
    public Object invoke() {
        owner.loadUserOnce();
        return Unit.INSTANCE;
    }

    public SplashStartAction(SplashActivity owner) {
        super(0);
        this.owner = owner;
    }
}
