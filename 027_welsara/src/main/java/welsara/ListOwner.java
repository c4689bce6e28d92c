package welsara;

// What a ListFactory belongs to (a marker).
interface ListOwner {
}
