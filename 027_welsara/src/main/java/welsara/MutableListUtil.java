package welsara;

// The mutable list helpers that SortedUtil extends (Kotlin's collections facade part; no members of its own).
class MutableListUtil {
}
