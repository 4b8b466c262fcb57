package com.dordefen.networks;

/**
 * The server's reply envelope: {"code":1002,"msg":"...","data":...}.
 */
public class BaseResponseData<T> {
    public int code;
    public String msg;
    public T data;
}
