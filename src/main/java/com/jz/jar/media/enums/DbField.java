/*
 * Declares an enum whose single constant is online.
 */
package com.jz.jar.media.enums;

public enum DbField {
    online,
}
