package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a library function that is a candidate for inlining.
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@interface InlineHint {}
