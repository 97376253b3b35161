/*
 * Adds an opacity fade to an image bounds transition. getTransitionProperties appends the alpha
 * key to the parent's property names. captureValues records the view's alpha for each scene.
 * createAnimator fades between the two recorded values at the same time as the bounds animator the
 * caller built.
 */
package com.appeaser.imagetransitionlibrary;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Map;

/**
 * The image part shared by ImageTransition and ImageTransitionCompat: besides the bounds, the
 * image's opacity is recorded at both ends and faded from one to the other while the bounds
 * change.
 */
class ImageTransitionCompatHelper {

    private static final String PROPNAME_ALPHA = "imagetransition:alpha";

    static String[] getTransitionProperties(String[] superProps) {
        // A null superProps is treated as empty, so the result is then just the alpha key.
        String[] props = superProps == null ? new String[0] : superProps;
        // Grows the array by one slot for the alpha key, e.g. ["a", "b"] becomes ["a", "b",
        // alpha].
        String[] all = Arrays.copyOf(props, props.length + 1);
        all[props.length] = PROPNAME_ALPHA;
        return all;
    }

    static void captureValues(View view, Map<String, Object> values) {
        values.put(PROPNAME_ALPHA, view.getAlpha());
    }

    static Animator createAnimator(Animator boundsAnimator, ViewGroup sceneRoot, View view,
                                   Map<String, Object> startValues, Map<String, Object> endValues) {
        Float start = (Float) startValues.get(PROPNAME_ALPHA);
        Float end = (Float) endValues.get(PROPNAME_ALPHA);
        // The bounds animator is returned unchanged, possibly null, when either end has no alpha
        // or both ends match, e.g. 1.0 to 1.0.
        if (start == null || end == null || start.equals(end)) {
            return boundsAnimator;
        }
        Animator fade = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        // With no bounds animator, the fade runs on its own.
        if (boundsAnimator == null) {
            return fade;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(boundsAnimator, fade);
        return set;
    }
}
