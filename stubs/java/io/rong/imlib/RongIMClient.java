// Stands in for RongCloud IMLib's RongIMClient: only its error codes (the stand-in's sends do not fail).
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
    }
}
