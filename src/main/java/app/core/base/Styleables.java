package app.core.base;

import com.zenrenia.locat.R;

/**
 * Styleable attribute sets of the app's own views; their attributes are read by raw index.
 */
public final class Styleables {
    public static final int[] ProgressAnimateView = R.styleable.ProgressAnimateView;

    private Styleables() {
    }
}
