/*
 * Construction, the platform filter and registration all happen in one pass over the instances the
 * finder built.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the modules of the plug-in jar and keeps those of the context's host that the context registers.
 */
final class ItemFilter {
   private ItemFilter() {
   }

   public static ToggleableTask[] filterItems(PluginContext context) {
      List found = context.getClassFinder().createInstances(ToggleableTask.class, new Class[]{PluginContext.class}, context);
      List kept = new ArrayList(found.size());
      for (Object module : found) {
         Platform platform = module.getClass().getAnnotation(Platform.class);
         // A module without a Platform annotation runs on every host; a module with one is kept
         // only when its type equals context.getPlatform().
         if (platform != null && platform.type() != context.getPlatform()) {
            continue;
         }
         // registerModule is called in the order the finder returned the modules, and a false
         // result leaves the module out of the array.
         if (context.registerModule((ToggleableTask) module)) {
            kept.add(module);
         }
      }
      // Passing the shared empty array yields a typed ToggleableTask array, which is empty when
      // nothing was kept.
      return (ToggleableTask[]) kept.toArray(PluginContext.EMPTY_MODULES);
   }
}
