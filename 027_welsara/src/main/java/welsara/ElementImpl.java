package welsara;

// The implementation base of a function reference.
abstract class ElementImpl implements Element {
}
