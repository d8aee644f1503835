/*
 * Pairs an int id with a name; both are set once in the constructor and only have getters, so no
 * setter changes them afterwards.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

public class TypeMenu implements Serializable {
    private int typeId;
    private String typeName;

    public TypeMenu(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() { return typeId; }

    public String getTypeName() { return typeName; }
}
