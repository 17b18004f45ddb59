/*
 * Static helpers that each forward one call to a platform or library builder method, with no state
 * of their own. One group fills a WindowInsets.Builder, one category of insets per call. Another
 * group records styleable attribute data on a CoordinatorLayout or RecyclerView. A third assembles
 * playback audio capture: a builder is made from a MediaProjection, a matching usage is added, and
 * the built configuration goes to an AudioRecord.Builder.
 */
package im.zego.internal.screencapture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlia.millo.R;

/**
 * Declared abstract so it cannot be instantiated directly; callers use only its static methods.
 */
public abstract class CompatApiHelper {

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets){
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets stableInsets){
        builder.setStableInsets(stableInsets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets MandatorySystemGestureInsets){
        builder.setMandatorySystemGestureInsets(MandatorySystemGestureInsets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets){
        builder.setSystemGestureInsets(systemGestureInsets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets tappableElementInsets){
        builder.setTappableElementInsets(tappableElementInsets);
    }

    /**
     * Unlike saveRecyclerStyleable, the default style attribute is fixed here to
     * R.attr.coordinatorLayoutStyle rather than passed in; the default style resource is 0 in
     * both.
     */
    public static void saveCoordinatorStyleable(CoordinatorLayout layout, Context context, final int[] attrs, AttributeSet attrSet, TypedArray a) {
        layout.saveAttributeDataForStyleable(context, attrs, attrSet, a, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void saveRecyclerStyleable(RecyclerView recyclerView, Context context, final int[] styleable, AttributeSet attrs, TypedArray parsedAttrs, int defStyleAttr) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attrs, parsedAttrs, defStyleAttr, 0);
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The builder starts from the given insets, so later apply calls replace only the categories
     * they set and keep the rest.
     */
    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setPlaybackCaptureConfig(AudioRecord.Builder targetBuilder, AudioPlaybackCaptureConfiguration config) {
        targetBuilder.setAudioPlaybackCaptureConfig(config);
    }

    /**
     * Returns the same builder that addMatchingUsage returns, so the call can be chained before
     * build; the usage value is always 0.
     */
    public static AudioPlaybackCaptureConfiguration.Builder withMatchingUsage(AudioPlaybackCaptureConfiguration.Builder builder){
        return builder.addMatchingUsage(0);
    }

    /**
     * A playback capture configuration cannot be built without a MediaProjection, so this is the
     * first step of the capture chain.
     */
    public static AudioPlaybackCaptureConfiguration.Builder createPlaybackCaptureBuilder(MediaProjection mp){
        return new AudioPlaybackCaptureConfiguration.Builder(mp);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void doNothing(){

    }

}
