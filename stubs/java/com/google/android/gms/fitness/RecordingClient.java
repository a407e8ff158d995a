// Stand-in for play-services-fitness (not served by any registry here): only the members this project calls.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Background recording of a data type; there is no Google Fit here, so every request fails. */
public class RecordingClient {

    RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        return Tasks.forException(new IllegalStateException("Google Fit is not available on this device"));
    }

    public Task<Void> unsubscribe(DataType dataType) {
        return Tasks.forException(new IllegalStateException("Google Fit is not available on this device"));
    }
}
