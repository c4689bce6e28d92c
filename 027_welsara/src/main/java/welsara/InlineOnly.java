package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a library function meant to be inlined at its call sites.
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@interface InlineOnly {}
