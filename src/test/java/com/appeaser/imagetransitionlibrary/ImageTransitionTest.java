/*
 * Checks that the framework and androidx versions of ImageTransition both return no animator when
 * a view has end values only, as for a view that appears.
 */
package com.appeaser.imagetransitionlibrary;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Both image transitions, for a view that is only in the end scene.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTransitionTest {

    @Test
    public void aViewThatAppearsIsNotFaded() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        root.addView(image);

        // The framework and compat TransitionValues are different classes, hence the fully
        // qualified names.
        android.transition.TransitionValues end = new android.transition.TransitionValues();
        end.view = image;
        ImageTransition transition = new ImageTransition();
        transition.captureEndValues(end);
        // A null start value means the view is absent from the start scene; a null animator means
        // nothing fades it in.
        assertNull(transition.createAnimator(root, null, end));

        androidx.transition.TransitionValues compatEnd = new androidx.transition.TransitionValues();
        compatEnd.view = image;
        ImageTransitionCompat compat = new ImageTransitionCompat();
        compat.captureEndValues(compatEnd);
        assertNull(compat.createAnimator(root, null, compatEnd));
    }
}
