/*
 * Holds, as a string constant, the name of the app's own JPush message permission.
 */
package cn.com.evvomex.knowyou;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.com.evvomex.knowyou.permission.JPUSH_MESSAGE";
    }
}
