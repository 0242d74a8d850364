/*
 * Bundles three framework transitions into one set, so a shared element animates its position and
 * size, its scale and rotation, and its image matrix at once.
 */
package app.render;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * The shared-element transition of the fragment switches: bounds, transform and image changes run
 * together. Framework classes, so API 21 and up.
 */
public class ChangeBoundsTransition extends TransitionSet {

    public ChangeBoundsTransition() {
        // Together rather than sequential, so all three animations run over the same span.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
