package cn.com.evvomex.knowyou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
