package welsara;

// A class reference as a classifier of types (Kotlin's KClassifier; a marker).
interface KeyMarker {
}
