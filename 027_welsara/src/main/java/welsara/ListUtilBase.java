package welsara;

// The list helpers that ListUtil extends (Kotlin's JVM collections facade part; no members of its own).
class ListUtilBase {
}
