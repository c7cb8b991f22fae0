/*
 * Base of the reply types, holding the reply's top-level message.
 */
package com.belnenix.yiban.net;

public class BaseResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
