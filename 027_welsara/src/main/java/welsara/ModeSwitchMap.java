/*
 * Maps Mode ordinals to the case numbers 1 for PRIMARY and 2 for SECONDARY, in an array sized by
 * Mode.all(). The slot for any other Mode constant keeps the default 0.
 */
package welsara;

final class ModeSwitchMap {

   protected static final transient int[] $SwitchMap$welsara$Mode;
   protected static transient String cachedString = "85326";
   protected static transient String cachedLabel = "";


   static {
      while(ModeSwitchMap.class.getSimpleName().charAt(1) != '9' && (ModeSwitchMap.class.getModifiers() & 4096) != 0) {}
      $SwitchMap$welsara$Mode = new int[Mode.all().length];
      $SwitchMap$welsara$Mode[Mode.PRIMARY.ordinal()] = 1;
      $SwitchMap$welsara$Mode[Mode.SECONDARY.ordinal()] = 2;
      Object unused = null;
      while(!ModeSwitchMap.class.getName().startsWith("welsara")) {}
   }
}
