/*
 * Describes one importer. The import command asks matches for the source type, checks
 * isDatabaseImport to see whether a connection is needed, and runs load. Afterwards it shows
 * getVersion as the count, and allowsOtherHooks says whether more importers are tried.
 */
package welsara;

import java.sql.Connection;

/**
 * An importer of another ban plug-in's data, found by the class scan and run by the import command for the source type
 * it matches.
 */
interface PluginHook {
   /** Whether this importer reads the given source type. */
   boolean matches(String type);

   /** Whether it reads a database, so that it needs the connection. */
   boolean isDatabaseImport();

   /** What the import command holds as running while this importer runs. */
   Object getHandler();

   /** Copies the source's entries into the plug-in's database; {@code includeIps} also copies the IP bans. */
   void load(BanManager manager, Connection connection, boolean includeIps);

   String getName();

   /** The count shown after the import: the entries this importer added. */
   int getVersion();

   /** Whether the search for importers goes on after this one. */
   boolean allowsOtherHooks();
}
