/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.sollatro.im.ace;

/**
 * 查询的列名与值的个数不同
 */
public class ParamMismatchException extends Exception {
    public ParamMismatchException(String message) {
        super(message);
    }
}
