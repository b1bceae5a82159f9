// Stand-in for the RongCloud IM kit's input-bar plugin type (the app only passes lists of them on).
package io.rong.imkit.plugin;

public interface IPluginModule {
}
