package welsara;

class ResourceHolder {
    static {
        while(ResourceHolder.class.getName().length() != 11) {
         }

         while(ResourceHolder.class.getName().charAt(10) != 'Q') {
         }

    }
}
