/*
 * Validates the arguments, resolves the first one into a lookup target and queues a
 * PunishmentLookupTask on the plugin's TaskScheduler with the sender, full arguments and
 * ConfigManager. As a Listener2, its dispatch callback forwards every value it receives,
 * unchanged, to StringDecoderUtil.sendList. The command name given to the base constructor is
 * built in the static block.
 */
package welsara;

import java.util.List;

final class DelegatingHandler extends Messages2 implements Listener2 {
  protected static transient String label = "";

  private static final transient String commandName;

  public DelegatingHandler(PluginContext container) {
    super(
        commandName,
        container);
  }

  @Override
  public final void execute(CommandSender2 sender, String... args) {
    // Checking runs before any service is fetched or any task is built.
    Messages2.checkArgs(
        this,
        args,
        null,
        2,
        null);
    ConfigManager configManager =
        getPlugin().get(ConfigManager.class);

    TaskScheduler scheduler =
        getPlugin().get(TaskScheduler.class);

    // Only the first argument goes through resolveTarget. The whole args array still travels into
    // the task.
    String lookupArgument =
        resolveTarget((String)
            ArgUtil.first(args));

    TaskScheduler.run(
        scheduler,
        false,
        new PunishmentLookupTask(
            this, lookupArgument, sender, args, configManager),
        1,
        null);
  }

  @Override
  public final void dispatch(
      Messages2 handler,
      Row file,
      String[] configLines,
      CharSequence userTeam,
      BanManager banManager,
      List list) {
    // Passes this listener ahead of the given handler, so sendList receives both.
    StringDecoderUtil.sendList(
        this,
        handler,
        file,
        configLines,
        userTeam,
        banManager,
        list);
  }

  static {
    // decodes the obfuscated name passed to the base class
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 84;
          break;
        case 1:
          mask = 14;
          break;
        case 2:
          mask = 116;
          break;
        case 3:
          mask = 97;
          break;
        case 4:
          mask = 2;
          break;
        case 5:
          mask = 89;
          break;
        default:
          mask = 13;
      }
      // The mask cycles through seven values by index. Index 9 uses the case 2 value, 116, XORed
      // with 122.
      chars[i] = (char) (chars[i] ^ (122 ^ mask));
      i++;
    } while (i < chars.length);
    commandName = new String(chars);
  }
}
