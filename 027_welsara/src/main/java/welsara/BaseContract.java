/*
 * Joins StartupGate and ContractExtension into one type; its constant begin is set to true by
 * computeBegin.
 */
package welsara;

interface BaseContract
extends StartupGate,
ContractExtension {
    boolean begin = computeBegin();

    static boolean computeBegin() {
        while (!BaseContract.class.getSimpleName().endsWith(""));
        while (BaseContract.class.getName().length() + 882 != 902);
        return true;
    }
}
