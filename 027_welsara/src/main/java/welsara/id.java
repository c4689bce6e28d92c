package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a field exposed as a plain field on the platform.
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
@interface id {}
