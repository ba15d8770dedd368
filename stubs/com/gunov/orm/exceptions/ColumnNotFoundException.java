/*
 * Stand-in for the outside ORM library com.gunov.orm, which no registry serves: thrown when a
 * model is asked for a column that it does not declare.
 */
package com.gunov.orm.exceptions;

public class ColumnNotFoundException extends Exception {

    public ColumnNotFoundException(String columnName) {
        super("Column not found: " + columnName);
    }
}
