/*
 * A stateless marker type with no fields or methods of its own.
 */
package com.welsavex.base;

public final class FooterItem {
}
