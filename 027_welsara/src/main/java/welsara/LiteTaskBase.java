package welsara;

// The base that fi extends (a Kotlin facade part; no members of its own).
class LiteTaskBase {
}
