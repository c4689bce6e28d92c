package welsara;

// Something that can carry annotations (Kotlin's KAnnotatedElement): a marker of the callable and class references.
interface Task2 {
}
