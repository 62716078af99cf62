/*
 * Holds the package's custom JPush message permission name as a constant.
 */
package dys.com.warframe;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "dys.com.warframe.permission.JPUSH_MESSAGE";
    }
}
