package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a class that ClassFinder skips when it scans the jar.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Ignored {}
