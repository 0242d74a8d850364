package app.render;

import d.d.b_2;

/**
 * Stateless singleton with no fields. Reuse INSTANCE everywhere.
 */
public final class EncoderFactory implements b_2 {
    public static final EncoderFactory INSTANCE = new EncoderFactory();
}
