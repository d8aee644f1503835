/*
 * Contract for a type that exposes a single string value.
 */
package com.allenex.lib.track.interfaces;

public interface IType {

    String getValue();
}
