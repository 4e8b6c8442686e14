// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver): follows one
// transfer. A listener set after the transfer ended is told its final state at once.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public synchronized TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        TransferState now;
        synchronized (this) {
            this.listener = listener;
            now = state;
        }
        if (listener != null && (now == TransferState.COMPLETED || now == TransferState.FAILED || now == TransferState.CANCELED)) {
            listener.onStateChanged(id, now);
        }
    }

    /** Returns false once the transfer has ended (then the state is kept). */
    boolean moveTo(TransferState next) {
        TransferListener l;
        synchronized (this) {
            if (state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED) return false;
            state = next;
            l = listener;
        }
        if (l != null) l.onStateChanged(id, next);
        return true;
    }

    synchronized TransferListener listener() {
        return listener;
    }
}
