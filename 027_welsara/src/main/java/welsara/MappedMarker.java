package welsara;

// Marks a collection or iterator type that is mapped to a platform collection type.
interface MappedMarker {
}
