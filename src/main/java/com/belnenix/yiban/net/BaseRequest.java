package com.belnenix.yiban.net;

/**
 * One API call: the path under the server's base URL and the body that is sent as JSON.
 */
public class BaseRequest {
    private final String path;
    private final Object body;

    public BaseRequest(String path, Object body) {
        this.path = path;
        this.body = body;
    }

    public String getPath() {
        return path;
    }

    public Object getBody() {
        return body;
    }
}
