/*
 * Collects every ResponseCallback report into per-kind lists plus one events log in arrival order.
 * await counts that log, so a test can block until enough reports of one kind have come. Counts
 * are cumulative over the object's life, so a test that sends a second request must await a higher
 * count, not 1 again.
 */
package com.torrerio.services;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Records what a service reports through its ResponseCallback (on the main looper) and waits for it,
 * running the main looper while the service's worker thread talks to the stand-in server.
 */
class Replies implements ResponseCallback {
    /**
     * One word per callback, e.g. response, failed or added; await counts these.
     */
    final List<String> events = new ArrayList<>();
    final List<FeatureSet> featureSets = new ArrayList<>();
    final List<Integer> addedIds = new ArrayList<>();
    /**
     * failures and finished hold messages in the order their events arrived.
     */
    final List<String> failures = new ArrayList<>();
    final List<String> finished = new ArrayList<>();

    @Override
    public void requestSuccess() {
        events.add("success");
    }

    @Override
    public void requestFailed(String message) {
        events.add("failed");
        failures.add(message);
    }

    @Override
    public void receiveResponse(FeatureSet values) {
        events.add("response");
        // Null sets are kept too, so list indexes match the order of responses.
        featureSets.add(values);
    }

    @Override
    public void dataServiceFinished(String message) {
        events.add("finished");
        finished.add(message);
    }

    @Override
    public void addFeatureSuccess(int id) {
        events.add("added");
        addedIds.add(id);
    }

    /** Runs the main looper until an event of the given kind has arrived count times in all. */
    void await(String event, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper delivers callbacks posted from the worker thread before the
            // count.
            shadowOf(Looper.getMainLooper()).idle();
            int n = 0;
            for (String e : events) {
                if (e.equals(event)) {
                    n++;
                }
            }
            if (n >= count) {
                return;
            }
            Thread.sleep(20);
        }
        // The message lists every event and failure text seen, to show what came instead.
        fail("no " + event + " #" + count + "; got " + events + " " + failures);
    }
}
