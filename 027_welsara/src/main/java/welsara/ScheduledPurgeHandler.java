/*
 * Collects the DatabaseHost, ConfigManager and TaskScheduler from the plugin context and queues a
 * PurgeTask that carries this handler, the config, the raw arguments and the database host.
 * Nothing here checks the arguments. They reach the task as given.
 */
package welsara;

final class ScheduledPurgeHandler extends Messages2 {
  protected static transient String label = "";

  private static final transient String commandName;

  public ScheduledPurgeHandler(PluginContext container) {
    super(
        commandName,
        container);
  }

  @Override
  public final void execute(CommandSender2 sender, String... args) {
    DatabaseHost databaseHost =
        getPlugin()
            .get(DatabaseHost.class);

    ConfigManager configManager =
        getPlugin().get(ConfigManager.class);

    TaskScheduler scheduler =
        getPlugin().get(TaskScheduler.class);

    // The task is built with all three services already fetched, so the scheduler only receives
    // the finished task.
    TaskScheduler.run(
        scheduler,
        false,
        new PurgeTask(this, configManager, args, databaseHost),
        1,
        null);
  }

  static {
    // decodes the obfuscated name passed to the base class
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 107;
          break;
        case 1:
          mask = 29;
          break;
        case 2:
          mask = 3;
          break;
        case 3:
          mask = 110;
          break;
        case 4:
          mask = 57;
          break;
        case 5:
          mask = 61;
          break;
        default:
          mask = 74;
      }
      // Index 7 wraps back to the case 0 value, 107, which is XORed with 74.
      chars[i] = (char) (chars[i] ^ (74 ^ mask));
      i++;
    } while (i < chars.length);
    commandName = new String(chars);
  }
}
