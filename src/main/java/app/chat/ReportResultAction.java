/*
 * Receives the report type chosen in the report sheet and logs it as a report analytics event. It
 * reaches the activity's analytics through the owning MatchOptionAction and its listener.
 */
package app.chat;

import app.analytics.AnalyticsEvents;
import app.ui.sheet.ReportSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReportResultAction extends Lambda implements Function1 {

    public final OptionClickListener.MatchOptionAction owner;

    public ReportResultAction(OptionClickListener.MatchOptionAction owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object result) {
        // The result must be a ReportSheet.ReportType, or the cast throws.
        ReportSheet.ReportType reportType = (ReportSheet.ReportType) result;
        AnalyticsEvents.logReport(
                owner.listener.activity.getAnalytics(), reportType);
        return Unit.INSTANCE;
    }
}
