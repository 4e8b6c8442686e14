/*
 * Linkify transform that discards the matched text, so each link's address becomes the scheme
 * string passed to addLinks.
 */
package app.setup;

import android.text.util.Linkify;

import java.util.regex.Matcher;

public final class LinkStripFilter implements Linkify.TransformFilter {
    public static final LinkStripFilter INSTANCE = new LinkStripFilter();

    @Override
    public final String transformUrl(Matcher matcher, String url) {
        return "";
    }
}
