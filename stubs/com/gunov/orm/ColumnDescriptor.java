/*
 * Stand-in for the outside ORM library com.gunov.orm, which no registry serves: one column of a
 * model, with an optional SQL expression that a query selects in its place.
 */
package com.gunov.orm;

public class ColumnDescriptor {

    private final String mName;
    private String mColumnExpression;

    public ColumnDescriptor(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getColumnExpression() {
        return mColumnExpression;
    }

    public ColumnDescriptor setColumnExpression(String columnExpression) {
        mColumnExpression = columnExpression;
        return this;
    }
}
