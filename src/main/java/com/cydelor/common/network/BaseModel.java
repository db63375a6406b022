package com.cydelor.common.network;

/**
 * Server envelope: {"code": 200, "message": "...", "data": ...}.
 */
public class BaseModel<T> {

    public int code;
    public String message;
    public T data;
}
