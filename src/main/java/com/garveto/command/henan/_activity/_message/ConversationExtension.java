/*
 * Extension module for the IM kit that overrides the plugin lookup but returns the default plugin
 * list unchanged for every conversation type.
 */
package com.garveto.command.henan._activity._message;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationExtension extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return super.getPluginModules(conversationType);
    }

}
