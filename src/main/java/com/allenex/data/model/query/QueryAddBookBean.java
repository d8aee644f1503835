/*
 * One element of the list that ApiService.getQueryBook parses, holding an id and a name, both as
 * Strings.
 */
package com.allenex.data.model.query;

import java.io.Serializable;

/** A book the learner may ask about. */
public class QueryAddBookBean implements Serializable {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
