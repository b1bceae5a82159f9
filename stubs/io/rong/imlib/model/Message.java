// Stand-in for the RongCloud IM library's message model (the stand-in client receives no messages, so it
// carries nothing).
package io.rong.imlib.model;

/**
 * This stub is empty, unlike the library's message class, which carries content and conversation
 * details.
 */
public class Message {
}
