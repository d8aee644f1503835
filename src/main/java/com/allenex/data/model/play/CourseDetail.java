/*
 * Has no members; serializing one records only its class.
 */
package com.allenex.data.model.play;

import java.io.Serializable;

public class CourseDetail implements Serializable {
}
