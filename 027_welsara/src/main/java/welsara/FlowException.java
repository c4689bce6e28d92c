package welsara;

// Unchecked failure that NamedSequence's hashCode and equals pass on.
final class FlowException extends RuntimeException {
}
