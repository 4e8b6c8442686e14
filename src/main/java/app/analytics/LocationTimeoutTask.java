package app.analytics;

public final class LocationTimeoutTask implements Runnable {

    public final LocationSuccessListener owner;

    public LocationTimeoutTask(LocationSuccessListener owner) {
        this.owner = owner;
    }

    /**
     * Reports no location: both coordinates are null.
     */
    public final void run() {
        this.owner.resultHandler.onLocation(null, null);
    }
}
