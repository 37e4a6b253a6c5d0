// Stand-in for the tag-based event bus that the app uses (org.simple.eventbus), which no registry
// here serves: the annotation that marks a method as the receiver of the events posted with tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag();
}
