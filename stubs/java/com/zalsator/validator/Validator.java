// Stand-in for the missing part of the vendored comments SDK: Validator, which ReflectiveValidator finds by name.
package com.zalsator.validator;

public interface Validator<T> {

    /**
     * Returns the problems found, or null when the object is valid.
     */
    String validate(T object);
}
