/*
 * Runs each submitted task synchronously on the calling thread, so the work finishes before
 * execute returns and nothing is queued. Any Throwable the task throws, including errors, is
 * caught rather than passed to the caller. It is handed to the error method of the logger obtained
 * for TaskDispatcher, together with the task and a message string that the static initializer
 * decodes once when the class loads.
 */
package welsara;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    private static final transient String message;

    static {
        while (DirectExecutor.class.getName().charAt(3) != 'e') {
        }

        // XOR-decodes the message text with a rotating key
        char[] arr = "".toCharArray();
        int length = arr.length;
        int j = 0;
        int limit = length;
        char[] buffer = arr;
        int key = 25;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }

        // Two-state loop. State 0 decodes the character at j by XOR with key ^ mask, where mask is
        // picked by j % 7, then advances j. State 1 ends the loop once j reaches limit. Because
        // key is a nonzero constant, the inner loop always breaks after one character. Worked
        // number: at j = 3 the mask is 31 and 25 ^ 31 = 6; at j = 7 the index wraps to mask 32 and
        // 25 ^ 32 = 57.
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
                            mask = 32;
                            break;
                        case 1:
                            mask = 58;
                            break;
                        case 2:
                            mask = 99;
                            break;
                        case 3:
                            mask = 31;
                            break;
                        case 4:
                            mask = 48;
                            break;
                        case 5:
                            mask = 124;
                            break;
                        default:
                            mask = 28;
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
                message = new String(buffer);
                Object obj = null;

                while (!DirectExecutor.class.getName().startsWith("welsara.")) {
                }

                break;
            }
            state = 0;
        }
    }

    /**
     * The catch stops a failing task from unwinding into the code that submitted it, so the caller
     * carries on as if the task had succeeded.
     */
    @Override
    public final void execute(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            Logs.of(TaskDispatcher.class).error(message, runnable, e);
        }
    }
}
