/*
 * ConfigStore that can yield another NamedVariant for a given name string.
 */
package welsara;

interface NamedVariant extends ConfigStore
{
	NamedVariant named(String name);
}
