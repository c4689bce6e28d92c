package welsara;

// The base that f_ extends (a Kotlin facade part; no members of its own).
class GuardedHolder {
}
