package com.selbetor.luckymom.http;

import java.io.Serializable;

/**
 * The server's envelope: status 200 means success, otherwise message says what went wrong.
 */
public class MyResponse<T> implements Serializable {
    public int status;
    public String message;
    public T content;

    public boolean isSussess() {
        return status == 200;
    }
}
