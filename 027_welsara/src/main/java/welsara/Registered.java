package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a class that is registered with the host.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Registered {}
