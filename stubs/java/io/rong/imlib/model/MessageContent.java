// Stands in for RongCloud IMLib's MessageContent: what a message carries.
package io.rong.imlib.model;

public abstract class MessageContent {
}
