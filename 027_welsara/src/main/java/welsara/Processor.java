/*
 * Single-method callback that receives one int value to act on.
 */
package welsara;

interface Processor {
   void process(int value);
}
