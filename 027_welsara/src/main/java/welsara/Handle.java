package welsara;

// A reference to a property, as ReflectionHelper hands it out.
interface Handle {
}
