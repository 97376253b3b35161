/*
 * Extends the platform ChangeBounds transition so that, besides bounds, extra per-view values are
 * captured and animated through ImageTransitionCompatHelper. Each override calls the superclass
 * first and then hands its result to the helper: the property list, the start and end captures,
 * and the animator. This means the helper always works on top of the bounds data ChangeBounds has
 * already recorded. The androidx-based ImageTransitionCompat shares the same helper.
 */
package com.appeaser.imagetransitionlibrary;

import android.animation.Animator;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ImageTransition extends ChangeBounds {
    public ImageTransition() {
        super();
    }

    /**
     * Lets the transition be inflated from XML; ChangeBounds reads the attributes.
     */
    public ImageTransition(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    @Override
    public String[] getTransitionProperties() {
        // The helper receives ChangeBounds' own keys so the returned list is built from them
        // rather than replacing them.
        String[] superProps = super.getTransitionProperties();
        return ImageTransitionCompatHelper.getTransitionProperties(superProps);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        // The superclass capture runs first so the map already holds the bounds entries before the
        // helper writes into the same map.
        super.captureStartValues(transitionValues);
        View view = transitionValues.view;
        Map<String, Object> values = transitionValues.values;

        ImageTransitionCompatHelper.captureValues(view, values);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        View view = transitionValues.view;
        Map<String, Object> values = transitionValues.values;

        ImageTransitionCompatHelper.captureValues(view, values);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot,
                                   @Nullable TransitionValues startValues,
                                   @Nullable TransitionValues endValues) {
        // This is computed before the null check so that a view present in only one scene still
        // gets whatever ChangeBounds returns, unchanged.
        Animator boundsAnimator = super.createAnimator(sceneRoot, startValues, endValues);

        // A view that is only in the start or only in the end scene has no values to fade between.
        if (startValues == null || endValues == null) {
            return boundsAnimator;
        }
        // The end view is the one on screen after the change, so it is the target handed to the
        // helper.
        View view = endValues.view;
        Map<String, Object> startViewValues = startValues.values;
        Map<String, Object> endViewValues = endValues.values;

        return ImageTransitionCompatHelper.createAnimator(boundsAnimator, sceneRoot, view, startViewValues, endViewValues);
    }
}
