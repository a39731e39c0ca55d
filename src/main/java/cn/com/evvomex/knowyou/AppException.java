/*
 * Crash handler that logs the uncaught exception, hands it to the default handler that was in
 * place when it was created, and then finishes every activity through AppManager.
 */
package cn.com.evvomex.knowyou;

import org.droidparts.util.L;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;

	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

	private AppException() {
		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 获取AppException实例
	 */
	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		L.d("uncaughtException");
		// With no earlier default handler the crash is only logged.
		if (mDefaultHandler != null) {
			// 交给系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
			AppManager.getAppManager().finishAllActivity();
		}

	}

}
