/*
 * Receives the outcome of a ModelManager request: the body String, or a failure.
 */
package com.ixdeza.livescore.modelmanager;

public interface ModelManagerListener {
	void onSuccess(Object object);

	void onError();
}
