/*
 * Has no members and cannot be created from outside; only its class entry in the jar matters.
 */
package welsara;

// A class whose entry marks the plug-in jar: StringDecryptor finds the jar through it and reads its entry time.
final class JarAnchor {
   private JarAnchor() {
   }
}
