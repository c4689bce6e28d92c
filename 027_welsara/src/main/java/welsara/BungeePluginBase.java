/*
 * An abstract serialisable base that keeps one final name, set by its subclass's constructor, with
 * serialVersionUID pinned at 1.
 */
package welsara;

import java.io.Serializable;

/**
 * A named, serialisable entry of the plug-in on BungeeCord; {@link BungeePluginEntry} gives it its name.
 */
abstract class BungeePluginBase implements Serializable {
   private static final long serialVersionUID = 1L;
   protected final String name;

   protected BungeePluginBase(String name) {
      this.name = name;
   }
}
