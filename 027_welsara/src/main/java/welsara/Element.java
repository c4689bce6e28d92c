package welsara;

// A reference to a function, as ReflectionHelper hands it out.
interface Element {
}
