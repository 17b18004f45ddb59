/*
 * A plain Handler subclass that runs posted work on whatever Looper it is built with.
 */
package adutil;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler ad work is posted on.
 */
public final class AdHandler extends Handler {

    public AdHandler(Looper looper) {
        super(looper);
    }
}
