// Stand-in for play-services-fitness (not served by any registry here): only the members this project calls.
package com.google.android.gms.fitness.data;

/** The value of one field of a data point. */
public final class Value {

    private float value;

    Value() {
    }

    public void setFloat(float value) {
        this.value = value;
    }

    public float asFloat() {
        return value;
    }

    public int asInt() {
        return (int) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
