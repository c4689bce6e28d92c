package welsara;

// The map helpers that fz extends (Kotlin's map facade part; no members of its own).
class ExtraHelper {
}
