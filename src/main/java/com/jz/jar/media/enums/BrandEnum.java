/*
 * Brand constants; each constant's name is the string matched against brand columns in queries.
 */
package com.jz.jar.media.enums;

public enum BrandEnum {
    playabc,
    tomato,
}
