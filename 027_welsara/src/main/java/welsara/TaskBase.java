/*
 * Subclasses define the single execute action, which takes no arguments and returns nothing.
 */
package welsara;

// The leak watch of a borrowed pool connection: execute() calls it off when the connection goes back (NoopTask is
// the one that watches nothing).
abstract class TaskBase {
   public abstract void execute();
}
