// Stand-in for play-services-fitness (not served by any registry here): only the members this project calls.
package com.google.android.gms.fitness.data;

/** A named field of a data type. */
public final class Field {

    public static final Field FIELD_HEIGHT = new Field("height");
    public static final Field FIELD_WEIGHT = new Field("weight");
    static final Field FIELD_STEPS = new Field("steps");
    static final Field FIELD_DISTANCE = new Field("distance");
    static final Field FIELD_CALORIES = new Field("calories");
    static final Field FIELD_LATITUDE = new Field("latitude");
    static final Field FIELD_LONGITUDE = new Field("longitude");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
