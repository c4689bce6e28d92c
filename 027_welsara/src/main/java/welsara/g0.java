/*
 * Holds two lookup tables that give constants of ie and b small case numbers, indexed by each
 * constant's ordinal(). Any constant not assigned here keeps 0, the int array default.
 */
package welsara;

final class g0
{
   protected static final transient int[] $SwitchMap$welsara$ie;
   protected static final transient int[] $SwitchMap$welsara$b;
   protected static transient String scrambledA = "";
   static
   {
      // Integrity check on the class name; it loops forever on a mismatch.
      while ( g0.class.getName().length() << 5 != 352 && ( g0.class.getModifiers() & 1 ) == 0 )
         ;

      // Each table's length comes from the array returned by ie.a() or b.b(). An ordinal at or
      // past that length would throw ArrayIndexOutOfBoundsException while the class initializes.
      $SwitchMap$welsara$ie = new int[ie.a().length];
      $SwitchMap$welsara$ie[ie.h.ordinal()] = 1;
      $SwitchMap$welsara$ie[ie.a.ordinal()] = 2;
      $SwitchMap$welsara$ie[ie.c.ordinal()] = 3;
      $SwitchMap$welsara$ie[ie.e.ordinal()] = 4;

      $SwitchMap$welsara$b = new int[b.b().length];
      // Fourteen constants of b get the numbers 1 through 14 in the order listed here. These
      // numbers, not the ordinals, are the stored values.
      $SwitchMap$welsara$b[b.s.ordinal()] = 1;
      $SwitchMap$welsara$b[b.e.ordinal()] = 2;
      $SwitchMap$welsara$b[b.m.ordinal()] = 3;
      $SwitchMap$welsara$b[b.c.ordinal()] = 4;
      $SwitchMap$welsara$b[b.n.ordinal()] = 5;
      $SwitchMap$welsara$b[b.q.ordinal()] = 6;
      $SwitchMap$welsara$b[b.d.ordinal()] = 7;
      $SwitchMap$welsara$b[b.h.ordinal()] = 8;
      $SwitchMap$welsara$b[b.f.ordinal()] = 9;
      $SwitchMap$welsara$b[b.a.ordinal()] = 10;
      $SwitchMap$welsara$b[b.b.ordinal()] = 11;
      $SwitchMap$welsara$b[b.p.ordinal()] = 12;
      $SwitchMap$welsara$b[b.r.ordinal()] = 13;
      $SwitchMap$welsara$b[b.t.ordinal()] = 14;

      Object temp = null;
      while ( g0.class.getName().charAt( 5 ) != 'a' )
         ;
   }
}
