// Stand-in for the RongCloud IM library's conversation model (the conversation types).
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only two of the library's conversation types exist in this stub; the library also defines
     * others, such as chat rooms and system conversations.
     */
    public enum ConversationType {
        PRIVATE,
        GROUP
    }
}
