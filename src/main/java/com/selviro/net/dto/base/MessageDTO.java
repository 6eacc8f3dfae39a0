package com.selviro.net.dto.base;

import java.io.Serializable;

/**
 * Common envelope of a server answer: a return code, a message and, for typed answers, the data.
 * OktCallback parses a response either as this class or as MessageDTO<T> (the data type is the
 * second class it is given).
 */
public class MessageDTO<T> implements Serializable {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageDTO{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
