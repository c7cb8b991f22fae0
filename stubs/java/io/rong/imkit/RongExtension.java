// Stands in for RongCloud IMKit's RongExtension: the chat input bar, here only its conversation's target id.
package io.rong.imkit;

public class RongExtension {
    private final String targetId;

    public RongExtension(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
