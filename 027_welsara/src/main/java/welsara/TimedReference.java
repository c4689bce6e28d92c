/*
 * Pairs a Reference with a long timestamp; static accessors take the instance as a parameter and
 * read or replace either field.
 */
package welsara;

import java.lang.ref.Reference;

final class TimedReference {
   private Reference reference;
   private long timestamp;

   public TimedReference(Reference reference, long timestamp) {
      this.reference = reference;
      this.timestamp = timestamp;
   }

   static final long getTimestamp$p(TimedReference $this) {
      return $this.timestamp;
   }

   static final Reference getReference$p(TimedReference $this) {
      return $this.reference;
   }

   /**
    * Both setters return the value just stored, as a Java assignment expression does.
    */
   static final Reference setReference$p(TimedReference $this, Reference reference) {
      return $this.reference = reference;
   }

   static final long setTimestamp$p(TimedReference $this, long timestamp) {
      return $this.timestamp = timestamp;
   }
}
