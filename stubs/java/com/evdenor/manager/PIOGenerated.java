// Stand-in for the missing part of the vendored push-notification SDK: PIOGenerated, the marker on the SDK's generated methods.
package com.evdenor.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PIOGenerated {
}
