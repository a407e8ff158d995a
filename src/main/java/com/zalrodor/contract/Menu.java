/*
 * Immutable Serializable description of a menu entry, holding a title, a description and an
 * optional image URI, created only through the static factories.
 */
package com.zalrodor.contract;

import java.io.Serializable;
import java.net.URI;

@SuppressWarnings("all")
public class Menu implements Serializable {

    private static final String PROVIDER_NAME = "contract";

    private final String title;
    private final String description;
    private final URI uri;

    private Menu(String title, String description, URI uri) {
        this.title = title;
        this.description = description;
        this.uri = uri;
    }

    public static Menu create(String title, String description, URI uri) {
        return new Menu(title, description, uri);
    }

    public static Menu create(String title, String description) {
        // The image URI is left null here, so getImageUri returns null for menus built this way.
        return create(title, description, null);
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getProvider() {
        // The same constant is returned for every instance, whatever the title or URI.
        return PROVIDER_NAME;
    }

    public URI getImageUri() {
        return uri;
    }
}
