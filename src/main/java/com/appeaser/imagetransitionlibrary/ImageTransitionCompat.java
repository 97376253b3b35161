/*
 * Mirrors ImageTransition on androidx.transition.ChangeBounds for code that uses the AndroidX
 * transition framework. Every override forwards to ImageTransitionCompatHelper after the
 * superclass call, so both classes behave the same. The class is package-private, so only this
 * package can create it.
 */
package com.appeaser.imagetransitionlibrary;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionValues;

import java.util.Map;

class ImageTransitionCompat extends ChangeBounds {
    @Override
    public String[] getTransitionProperties() {
        String[] superProps = super.getTransitionProperties();
        // Keeps the ChangeBounds keys and lets the helper build the final list from them.
        return ImageTransitionCompatHelper.getTransitionProperties(superProps);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // The superclass capture must come first so the helper adds its entries to a map that
        // already has the bounds.
        super.captureStartValues(transitionValues);
        View view = transitionValues.view;
        Map<String, Object> values = transitionValues.values;

        ImageTransitionCompatHelper.captureValues(view, values);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        View view = transitionValues.view;
        Map<String, Object> values = transitionValues.values;

        ImageTransitionCompatHelper.captureValues(view, values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot,
                                   TransitionValues startValues,
                                   TransitionValues endValues) {
        // When either side is null, this superclass result is the whole answer.
        Animator boundsAnimator = super.createAnimator(sceneRoot, startValues, endValues);

        // A view that is only in the start or only in the end scene has no values to fade between.
        if (startValues == null || endValues == null) {
            return boundsAnimator;
        }
        View view = endValues.view;
        Map<String, Object> startViewValues = startValues.values;
        Map<String, Object> endViewValues = endValues.values;

        return ImageTransitionCompatHelper.createAnimator(boundsAnimator, sceneRoot, view, startViewValues, endViewValues);
    }
}
