/*
 * Holds one object, possibly null, fixed at construction and read through getValue.
 */
package com.zenvaria.tv.data.repository;

public final class ValueBox {
    private final Object value;
    public ValueBox(Object obj) { this.value = obj; }
    public final Object getValue() { return this.value; }
}
