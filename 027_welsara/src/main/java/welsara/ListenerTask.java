/*
 * Takes the listener off the Uploader held by the plug-in context, whether or not the listener
 * already got its answer.
 */
package welsara;

// Ends the wait of a message listener once its time is up: it is taken off the Uploader.
final class ListenerTask implements Runnable {
   protected final transient Listener3 listener;

   ListenerTask(Listener3 listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      Settings.getHandler().get(Uploader.class).removeListener(this.listener);
   }
}
