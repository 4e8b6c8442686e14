package app.analytics;

public final class LocationTimeoutTask implements Runnable {

    public final LocationSuccessListener owner;

    public LocationTimeoutTask(LocationSuccessListener owner) {
        this.owner = owner;
    }

    /**
     * Stops the updates and, unless a location was reported, reports none: both coordinates are null.
     */
    public final void run() {
        this.owner.fusedLocationClient.removeLocationUpdates(this.owner.callback);
        if (!this.owner.callback.reported) {
            this.owner.resultHandler.onLocation(null, null);
        }
    }
}
