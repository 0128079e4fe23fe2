/*
 * Generic envelope with public mutable code, msg and typed data fields.
 */
package com.welsavex.base.net;

/** A server response: code 0 means success, data is the payload. */
public final class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
