// Stand-in for the platform's value-object layer: a typed wrapper around one column value.
package com.meldaria.dao.client.vo;

import java.io.Serializable;

public abstract class FieldVO implements Serializable, Cloneable {

    private boolean comparable;
    private boolean dirty;

    public abstract Object getDataAsObject();

    /** Stores a value that is already of the field's type (used by FieldVisitor). */
    abstract void store(Object value);

    public void setComparable(boolean comparable) {
        this.comparable = comparable;
    }

    public boolean isComparable() {
        return comparable;
    }

    /** True once the value was changed through setData. */
    public boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** A new instance with the same value and flags (used by ValueObjectCloner). */
    FieldVO copy() {
        try {
            return (FieldVO) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(getDataAsObject());
    }
}
