/*
 * Keeps a mutable static directory string and makes sure a file's parent directory exists.
 * ensureParentDirectory resolves the canonical parent, creates it with mkdirs when FlowKeys.all()
 * is non-null, and then checks that it is a directory. Every failure, including an IOException
 * from canonicalisation, leaves through sneakyThrow as an undeclared exception. The message for a
 * missing directory is decoded once in the static initializer, after the directory field has been
 * set.
 */
package welsara;

import java.io.File;
import java.io.IOException;

final class bM {
    private static transient String         directory;

    private static final transient String   notDirectoryMessage;

    protected static transient String       stringCache = "";

    protected static transient String       emptyStringCache = "";

    static {
        while (bM.class.getName().length() + 603 != 614 && (bM.class.getModifiers() & 8) != 0) {
        }

        setDirectory("");
        // XOR-decodes the message text with a rotating key
        char[] arr = "".toCharArray();
        int length = arr.length;
        int j = 0;
        int limit = length;
        char[] buffer = arr;
        int key = 73;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }

        // Same XOR state machine with key 73. Worked number: at j = 1 the mask is 112, so the
        // character is XORed with 73 ^ 112 = 57.
        while (true) {
            if (state == 0) {
                int step = key;
                char[] target = buffer;
                int position = j;
                while (true) {
                    char o = target[position];
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 66;
                            break;
                        case 1:
                            mask = 112;
                            break;
                        case 2:
                            mask = 119;
                            break;
                        case 3:
                            mask = 94;
                            break;
                        case 4:
                            mask = 110;
                            break;
                        case 5:
                            mask = 90;
                            break;
                        default:
                            mask = 36;
                            break;
                    }
                    target[position] = (char) (o ^ (step ^ mask));
                    ++j;
                    if (key != 0) {
                        break;
                    }
                    step = key;
                    target = buffer;
                    position = key;
                }
                state = 1;
                continue;
            }

            if (limit <= j) {
                notDirectoryMessage = new String(buffer);
                Object obj = null;

                // spins unless the class keeps its original name
                while (bM.class.getSimpleName().length() != 2) {
                }

                break;
            }
            state = 0;
        }
    }

    /**
     * getCanonicalFile resolves ".." and symbolic links first, so the directory created and
     * checked is the real parent. The result of mkdirs is ignored; the isDirectory test afterwards
     * is what decides success, so a parent that already existed is fine. A parent that exists as a
     * regular file throws IOException with the message followed by the absolute path.
     */
    public static final void ensureParentDirectory(File file) {
        try {
            FlowKey[] keys = FlowKeys.all();
            File parentFile = file.getCanonicalFile().getParentFile();
            if (keys != null) {
                if (parentFile == null) {
                    return;
                }
                parentFile.mkdirs();
            }

            if (!parentFile.isDirectory()) {
                throw new IOException(notDirectoryMessage + parentFile.getAbsolutePath());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Plain static field with no synchronization, so the value is shared by all callers and the
     * last write wins.
     */
    public static final void setDirectory(String string) {
        directory = string;
    }

    public static final String getDirectory() {
        return directory;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, and T is inferred as RuntimeException at the call
        // site, so the original exception object propagates unchanged. The method never returns
        // normally; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
