package com.pc.android.core.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

	/**
	 * A null closeable is skipped, and an IOException thrown by close is swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do: the stream is done with
			}
		}
	}
}
