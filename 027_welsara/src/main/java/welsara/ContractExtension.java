package welsara;

// A marker that the listener contracts carry beside StartupGate.
interface ContractExtension {
}
