/*
 * Stand-in for the outside ORM library com.gunov.orm, which no registry serves: a model keeps its
 * values by column name, for the columns that its subclass declares, and holds its custom
 * (expression) columns and its related models by name.
 */
package com.gunov.orm;

import com.gunov.orm.exceptions.ColumnNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ModelAbstract {

    private final String mTableName;
    private final Map<String, ColumnDescriptor> mColumns = new LinkedHashMap<>();
    private final Map<String, Object> mValues = new HashMap<>();
    private final List<ColumnDescriptor> mCustomColumns = new ArrayList<>();
    private final Map<String, List<ModelAbstract>> mRelatedModels = new HashMap<>();

    protected ModelAbstract(String tableName, String... columnNames) {
        mTableName = tableName;
        for (String columnName : columnNames) {
            mColumns.put(columnName, new ColumnDescriptor(columnName));
        }
    }

    public String getTableName() {
        return mTableName;
    }

    public double getDouble(String columnName) {
        Object value = mValues.get(columnName);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public long getLong(String columnName) {
        Object value = mValues.get(columnName);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int getInt(String columnName) {
        Object value = mValues.get(columnName);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String columnName) {
        Object value = mValues.get(columnName);
        return value == null ? null : value.toString();
    }

    public void setValue(String columnName, Object value) throws ColumnNotFoundException {
        getColumnDescriptorByName(columnName);
        mValues.put(columnName, value);
    }

    /**
     * Adds to the stored value: whole numbers stay whole unless either side has a fraction.
     */
    public void appendValue(String columnName, Number value) throws ColumnNotFoundException {
        if (value instanceof Double || value instanceof Float || mValues.get(columnName) instanceof Double) {
            setValue(columnName, getDouble(columnName) + value.doubleValue());
        } else {
            setValue(columnName, getLong(columnName) + value.longValue());
        }
    }

    public ColumnDescriptor getColumnDescriptorByName(String columnName) throws ColumnNotFoundException {
        ColumnDescriptor descriptor = mColumns.get(columnName);
        if (descriptor == null) {
            throw new ColumnNotFoundException(columnName);
        }
        return descriptor;
    }

    public void addCustomColumn(ColumnDescriptor descriptor) {
        mCustomColumns.add(descriptor);
    }

    public List<ColumnDescriptor> getCustomColumns() {
        return mCustomColumns;
    }

    public void addRelatedModel(String name, ModelAbstract model) {
        if (!mRelatedModels.containsKey(name)) {
            mRelatedModels.put(name, new ArrayList<ModelAbstract>());
        }
        mRelatedModels.get(name).add(model);
    }

    /**
     * @return the related models of that name, or null when the model has none
     */
    @SuppressWarnings("unchecked")
    public <T extends ModelAbstract> List<T> getRelatedModelByName(String name) {
        return (List<T>) mRelatedModels.get(name);
    }
}
