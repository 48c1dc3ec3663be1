/*
 * Single-method callback through which dialogs report their outcome as text.
 */
package com.alnera.EventListener;

public interface OnEventListener {
    void callback_(String value);
}
