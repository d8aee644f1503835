/*
 * No fields or methods; every instance is alike apart from identity.
 */
package com.allenex.data.model.play;

import java.io.Serializable;

public class CourseListBean implements Serializable {
}
