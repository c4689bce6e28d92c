/*
 * A ProviderBase whose getCache returns the single Word16 built with 28789 in the static
 * initializer. Every instance therefore shares that one object.
 */
package welsara;

final class ProviderHolder extends ProviderBase {
    protected static final transient Word16 holder;

    protected static transient String tagA = "51093";
    protected static transient String tagB = "85135";
    static {
        while (ProviderHolder.class.getSimpleName().length() << 2 != 56 && (ProviderHolder.class.getModifiers() & 1) == 0) ;
        holder = new Word16(28789);
        Object o = null;
        while (ProviderHolder.class.getName().charAt(4) != 'a' && (ProviderHolder.class.getModifiers() & 1) == 0) ;
    }

    public ProviderHolder() {
    }

    /**
     * Returns the shared static holder, the same reference on each call and for each instance.
     */
    @Override
    public final Word16 getCache() {
        return holder;
    }
}
