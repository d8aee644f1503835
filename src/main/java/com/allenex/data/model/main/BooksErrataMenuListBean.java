/*
 * An empty Serializable bean with an empty nested SubjectListBean; instances hold no data.
 */
package com.allenex.data.model.main;

import java.io.Serializable;

public class BooksErrataMenuListBean implements Serializable {

    public static class SubjectListBean implements Serializable {
    }
}
