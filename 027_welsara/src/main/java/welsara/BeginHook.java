package welsara;

// A function object (the lambda tasks) whose generic interface names its function type.
interface BeginHook {
}
