package welsara;

/**
 * Writes the prefix and the suffix, joined by a separator, through the
 * owner's store and closes it afterwards.
 */
final class LogWriterTask implements Runnable {
   /**
    * Text added to the beginning of the string before being written
    */
   protected final transient String prefix;
   /**
    * Text added to the end of the string before being written
    */
   protected final transient CharSequence suffix;
   /**
    * The host whose store is written to
    */
   protected final transient DatabaseHost owner;

   /**
    * Constructs a new task which writes through the given host
    *
    * @param log the host to write through
    * @param f   the text prefix
    * @param s   the text suffix
    */
   LogWriterTask(final DatabaseHost log, String f, CharSequence s) {
      this.owner = log;
      this.prefix = f;
      this.suffix = s;
   }

   protected static transient String text = "1675";
   protected static transient String text2 = "7582";

   @Override
   public final void run() {
      BanManager writer = owner.store.open();
      try {
         writer.send(DatabaseType.LOG, prefix + Uploader.getBomString() + suffix);
      } finally {
         writer.close();
      }
   }
}
