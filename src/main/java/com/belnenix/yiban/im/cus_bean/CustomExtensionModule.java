package com.belnenix.yiban.im.cus_bean;

import com.belnenix.yiban.utils.ConfigUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {

    /**
     * Every conversation type gets the same list: images, gifts and, unless config hides greeting
     * words, phrases. These titles must match the strings CustomPluginModule switches on.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new CustomPluginModule("礼物"));
        if (!ConfigUtils.isGreetWordsHidden()) {
            pluginModules.add(new CustomPluginModule("沟通用语"));
        }
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }

}
