package xg.jusmki.network.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one pool on which the network requests run.
 */
public class ThreadManager {
	private static ThreadManager mInstance;
	private final ExecutorService mExecutorService = Executors.newFixedThreadPool(5);

	private ThreadManager() {
	}

	public static synchronized ThreadManager getInstance() {
		if (mInstance == null) {
			mInstance = new ThreadManager();
		}
		return mInstance;
	}

	public ExecutorService getExecutorService() {
		return mExecutorService;
	}
}
