/*
 * Empty subclass, so ResourceUtil's static methods can also be called under this name.
 */
package com.welsavex.base;

public class ResourceUtils extends ResourceUtil {
}
