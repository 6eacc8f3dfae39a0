package com.selviro.net.response;

import com.selviro.net.dto.base.MessageDTO;

/**
 * Callbacks of one request made through OktCallback. All of them run on the main thread.
 */
public interface RequestListener {

    /**
     * Text shown when the request fails without an exception; null or "" for none.
     */
    String failedMsg();

    /**
     * Text of the loading dialog.
     */
    String loadingMsg();

    /**
     * True to show the loading dialog and failure toasts.
     */
    boolean isLoading();

    /**
     * The server answered with the success code.
     */
    void onSuccess(MessageDTO dto);

    /**
     * The server answered with another code. Return true to let ResponseInfo show its default
     * message for the code.
     */
    boolean onError(ReturnCodeType type, MessageDTO dto);

    /**
     * The request could not reach the server or got a non-200 status.
     */
    void netError();

    /**
     * The request has ended, before any of the result callbacks.
     */
    void complete();
}
