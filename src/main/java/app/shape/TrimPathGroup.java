/*
 * Holds the start, end and offset animations of a trim path and relays any change in them to
 * registered listeners. The constructor creates the three animations from TrimPathData, adds them
 * to the layer, and subscribes itself to each. A change in any one of them therefore becomes a
 * single onValueChanged fan-out.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

import app.animation.AnimationListener;
import app.animation.FloatAnimation;
import app.animation.KeyframeAnimation;

import app.model.TrimPathData;

import app.layer.BaseLayer;

public final class TrimPathGroup implements ReservationView, AnimationListener {
    public final ArrayList listeners = new ArrayList();
    public final boolean hidden;
    public final int type;
    public final FloatAnimation start;
    public final FloatAnimation end;
    public final FloatAnimation offset;

    public TrimPathGroup(BaseLayer layer, TrimPathData data) {
        // Throws NullPointerException for null data before any field is read.
        data.getClass();
        this.hidden = data.hidden;
        this.type = data.type;

        KeyframeAnimation startAnimation = data.start.createAnimation();
        this.start = (FloatAnimation) startAnimation;

        KeyframeAnimation endAnimation = data.end.createAnimation();
        this.end = (FloatAnimation) endAnimation;

        KeyframeAnimation offsetAnimation = data.offset.createAnimation();
        this.offset = (FloatAnimation) offsetAnimation;

        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);

        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // The size is reread on each pass, so a listener added during dispatch is also called in
        // the same round; listeners run in the order they were added.
        for (int listenerCount = 0; listenerCount < listeners.size(); listenerCount++) {
            ((AnimationListener) listeners.get(listenerCount)).onValueChanged();
        }
    }

    @Override
    public final void onContentChanged(List thisList, List otherList) {
    }

    public final void addListener(AnimationListener listener) {
        listeners.add(listener);
    }
}
