package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a type that is part of the plug-in's exposed API.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface ExposedApi {}
