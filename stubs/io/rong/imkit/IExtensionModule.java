// Stand-in for the RongCloud IM kit's extension module interface: a module supplies the input-bar plugins.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Only the plugin method exists here; the kit's interface also has init, connect, disconnect,
 * received-message and emoticon hooks.
 */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
