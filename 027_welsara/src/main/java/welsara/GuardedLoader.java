package welsara;

// The base that fW extends (a Kotlin facade part; no members of its own).
class GuardedLoader {
}
