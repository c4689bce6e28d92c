/*
 * Declares a labelled callback extending Task2, whose started constant is set on first
 * initialization to comparting's result, true.
 */
package welsara;

interface Callback
  extends Task2
{
  boolean started = comparting();
  
  static boolean comparting()
  {
    while (!Callback.class.getName().endsWith("") && (Callback.class.getModifiers() & 0x1000) != 0) {}
    Object obj = null;
    
    while (Callback.class.getName().length() != 11) {}
    
    return true;
  }
  
  public abstract String getLabel();
  
  public abstract Object invoke(Object... args);
}
