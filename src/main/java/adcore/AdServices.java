/*
 * Gives one shared AdServices instance whose utilities field holds an AdUtilities object.
 */
package adcore;

import adutil.AdUtilities;

/**
 * The one set of ad services.
 */
public final class AdServices {

    public static final AdServices instance = new AdServices();

    public final AdUtilities utilities = new AdUtilities();
}
