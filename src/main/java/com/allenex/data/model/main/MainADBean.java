/*
 * A Serializable class with no fields or methods, so instances hold no data.
 */
package com.allenex.data.model.main;

import java.io.Serializable;

public class MainADBean implements Serializable {
}
