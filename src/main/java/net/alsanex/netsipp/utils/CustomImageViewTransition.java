package net.alsanex.netsipp.utils;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;
import androidx.transition.TransitionSet;

/**
 * Shared-element transition of a contact's or call log's photo: its bounds, transform and image
 * matrix change together.
 */
public class CustomImageViewTransition extends TransitionSet {

    public CustomImageViewTransition() {
        // Together, not one after another, so bounds, transform and image matrix move in the same
        // frames and the photo doesn't jump between steps.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
