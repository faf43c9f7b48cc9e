/*
 * Stands in for com.tencent.mm.compatible.loader.PFactory: reads one field of an object by
 * reflection, looking through the object's class and its superclasses, and checks the value's
 * type by class name.
 */
package com.tencent.mm.compatible.loader;

import java.lang.reflect.Field;

public class PFactory {

    private final Object obj;
    private final String fieldName;
    private final String typeName;

    public PFactory(Object obj, String fieldName, String typeName) {
        this.obj = obj;
        this.fieldName = fieldName;
        this.typeName = typeName;
    }

    public Object get() throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (typeName != null && !typeName.equals(field.getType().getName())) {
                    throw new NoSuchFieldException(fieldName + " is not a " + typeName);
                }
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
