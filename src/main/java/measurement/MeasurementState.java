/*
 * Wraps a single object reference that is set once at construction.
 */
package measurement;

/**
 * Measurement state around its source.
 */
public final class MeasurementState {

    public final Object source;

    public MeasurementState(Object source) {
        this.source = source;
    }
}
