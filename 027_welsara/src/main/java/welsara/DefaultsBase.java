package welsara;

// The base that DefaultsHolder extends (no members of its own).
abstract class DefaultsBase {
}
