package welsara;

// A JSON value that can write itself (json-simple's stream-aware marker).
interface Named {
}
