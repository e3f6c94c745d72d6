/*
 * Generic single-method callback whose accept receives one value of type T.
 */
package com.norvador.sjhw.callback;

public interface ValueCallback<T> {
	void accept(T t);
}
