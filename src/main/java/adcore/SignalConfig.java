/*
 * Carries the one value that signal collection is configured with, final after construction.
 */
package adcore;

/**
 * What signals are collected for; zza is the app id.
 */
public final class SignalConfig {

    public final String zza;

    public SignalConfig(String zza) {
        this.zza = zza;
    }
}
