// Stand-in for Play services measurement's entity proto (a typed value or a named list of children).
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class EntityProto {
    private final int typeNumber;
    private final String name;
    private final Object value;
    private final List<EntityProto> children;

    public EntityProto(int typeNumber, String name, Object value, List<EntityProto> children) {
        this.typeNumber = typeNumber;
        this.name = name;
        this.value = value;
        this.children = children;
    }

    public int typeNumber() { return typeNumber; }
    public String name() { return name; }
    public List<EntityProto> children() { return children; }
    public boolean hasStringValue() { return value instanceof String; }
    public String stringValue() { return hasStringValue() ? (String) value : ""; }
    public boolean hasNumberValue() { return value instanceof Double; }
    public double numberValue() { return hasNumberValue() ? (Double) value : 0.0; }
    public boolean hasBooleanValue() { return value instanceof Boolean; }
    public boolean booleanValue() { return Boolean.TRUE.equals(value); }
}
