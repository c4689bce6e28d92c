/*
 * Matching looks only at the name and is case-sensitive. So "lib.jar" passes, "LIB.JAR" does not,
 * and a folder named "x.jar" would pass.
 */
package welsara;

import java.io.File;
import java.io.FilenameFilter;

// Accepts the jar files of a folder (the GeoIP library's class path).
final class FileFilters implements FilenameFilter {
   public static final FileFilters INSTANCE = new FileFilters();

   private FileFilters() {
   }

   @Override
   public final boolean accept(File dir, String name) {
      return name.endsWith(".jar");
   }
}
