/*
 * A single-method interface, so Kotlin callers can supply it as a lambda.
 */
package tagging;

/**
 * Gives the signals of a view an ad is shown in.
 */
public interface ViewSignalsProvider {

    String getViewSignals();
}
