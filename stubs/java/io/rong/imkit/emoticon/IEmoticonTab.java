// Stands in for RongCloud IMKit's IEmoticonTab: an emoticon tab of the chat input (the stand-in has none).
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
