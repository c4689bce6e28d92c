package welsara;

// The map helpers that StaticGuard extends (Kotlin's map facade part; no members of its own).
class CapacityUtils {
}
