package app.render;

import d.d.b_2;

/**
 * Stateless, with no fields. Reuse INSTANCE rather than creating new objects.
 */
public final class DecoderFactory implements b_2 {
    public static final DecoderFactory INSTANCE = new DecoderFactory();
}
