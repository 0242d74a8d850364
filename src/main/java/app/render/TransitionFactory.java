package app.render;

import d.d.b_2;

/**
 * Has no fields. Share INSTANCE instead of creating new objects.
 */
public final class TransitionFactory implements b_2 {
    public static final TransitionFactory INSTANCE = new TransitionFactory();
}
