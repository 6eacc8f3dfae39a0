package com.selviro.net.param.base;

import java.io.Serializable;

/**
 * Base of a request's parameters: the url the request goes to, and the encrypted form of the
 * url and fields that is sent as the body.
 */
public abstract class BaseParam implements Serializable {

    public String url;

    /**
     * The url and the request fields, encrypted and written as hex.
     */
    public abstract String getAES();
}
