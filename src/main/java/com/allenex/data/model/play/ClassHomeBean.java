/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.allenex.data.model.play;

import java.io.Serializable;

public class ClassHomeBean implements Serializable {
}
