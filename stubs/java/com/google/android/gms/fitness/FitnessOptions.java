// Stand-in for play-services-fitness (not served by any registry here): only the members this project calls.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

/** The data types (and read or write access) an app asks Google Fit for. */
public final class FitnessOptions {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private FitnessOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder addDataType(DataType type) {
            return addDataType(type, ACCESS_READ);
        }

        public Builder addDataType(DataType type, int accessType) {
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions();
        }
    }
}
