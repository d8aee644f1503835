/*
 * Serializable holder that nests DateBean and StatiscalItemBean; only the innermost class has
 * fields, a name and a sSubjectId.
 */
package com.allenex.data.model.course;

import java.io.Serializable;

public class CourseStatiscalBean implements Serializable {

    public static class DateBean implements Serializable {

        public static class StatiscalItemBean implements Serializable {
            private String name;

            private String sSubjectId;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            /**
             * The accessors are getSSubjectId and setSSubjectId for the field sSubjectId.
             */
            public String getSSubjectId() { return sSubjectId; }
            public void setSSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
        }
    }
}
