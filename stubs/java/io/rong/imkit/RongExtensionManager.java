// Stands in for RongCloud IMKit's RongExtensionManager: keeps the extension modules the app registers.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    static RongExtensionManager instance = new RongExtensionManager();
    private final List<DefaultExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(DefaultExtensionModule module) {
        modules.add(module);
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return modules;
    }
}
