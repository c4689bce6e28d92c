package welsara;

// A class reference as a container of declarations (Kotlin's KDeclarationContainer, here Owner).
interface BaseKey extends Owner {
}
