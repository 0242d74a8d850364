package app.render;

import d.d.b_2;

/**
 * Has no fields. Share the single INSTANCE.
 */
public final class ResourceFactory implements b_2 {
    public static final ResourceFactory INSTANCE = new ResourceFactory();
}
