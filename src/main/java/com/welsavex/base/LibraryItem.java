/*
 * Immutable row data for one library in the about list; ItemBinder shows all four fields and opens
 * url on tap.
 */
package com.welsavex.base;

public final class LibraryItem {
    public final String name;
    public final String author;
    public final String license;
    public final String url;

    public LibraryItem(String name, String author, String license, String url) {
        this.name = name;
        this.author = author;
        this.license = license;
        this.url = url;
    }
}
