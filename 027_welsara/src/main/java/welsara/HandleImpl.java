package welsara;

// The implementation base of a property reference.
abstract class HandleImpl implements Handle {
}
