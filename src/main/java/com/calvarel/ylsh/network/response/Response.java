package com.calvarel.ylsh.network.response;

/**
 * The envelope every API answer comes in: {"code": "...", "msg": "...", "data": ...}.
 * The code is a string: "success" means the request worked and data holds the result; any other
 * code is an error the server named, for example "error", "insufficient" or "no_login", and msg
 * is the text to show. Error answers never reach callers as a Response: NetWorkManager turns them
 * into an ApiException carrying code, msg and the whole answer body.
 */
public class Response<T> {

    public static final String SUCCESS = "success";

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

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
