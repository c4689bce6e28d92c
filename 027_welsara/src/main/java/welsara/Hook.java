package welsara;

/**
 * An element of the obfuscator's hook arrays, which only tell by being null or not which path the code takes.
 */
interface Hook {
}
