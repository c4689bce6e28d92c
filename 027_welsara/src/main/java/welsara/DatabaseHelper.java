package welsara;

// The array helpers that ArrayHelper extends (Kotlin's JVM arrays facade part; no members of its own).
class DatabaseHelper {
}
