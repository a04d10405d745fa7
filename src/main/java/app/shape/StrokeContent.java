/*
 * Draws one stroke whose color comes from a keyframe animation and whose paint may carry an
 * animated color filter. The constructor maps the stroke's cap and join indices to Paint
 * constants, passes the geometry to BaseStrokeContent, and registers the color animation with the
 * owning layer while listening to it. setValueCallback overrides the color or installs and removes
 * the filter, and draw applies both to paint just before delegating to the superclass.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import app.value.ValueCallback;

import app.drawable.DrawableHost;
import app.drawable.EnumUtils;
import app.drawable.PropertyConstants;

import app.animation.ColorAnimation;
import app.animation.KeyframeAnimation;
import app.animation.ValueCallbackAnimation;

import app.model.StrokeData;

import app.layer.BaseLayer;

import java.util.ArrayList;

public final class StrokeContent extends BaseStrokeContent {
    public final BaseLayer owner;
    public final String name;
    public final boolean hidden;
    public final ColorAnimation color;
    public ValueCallbackAnimation colorFilter;

    public StrokeContent(DrawableHost drawableHost, BaseLayer owner, StrokeData stroke) {
        super(drawableHost, owner, capOf(stroke), joinOf(stroke),
              stroke.miterLimit, stroke.opacity, stroke.width, (ArrayList) stroke.dashes, stroke.dashPattern);
        this.owner = owner;
        this.name = stroke.name;
        this.hidden = stroke.hidden;
        KeyframeAnimation animation = stroke.color.createAnimation();
        this.color = (ColorAnimation) animation;
        animation.addUpdateListener(this);
        owner.addAnimation(animation);
    }

    @Override
    public final void setValueCallback(ValueCallback callback, Object property) {
        super.setValueCallback(callback, property);
        PointF zeroPoint = PropertyConstants.ZERO_POINT;
        // Boxed key of the stroke color property, compared by identity
        Integer strokeColorKey = 2;
        KeyframeAnimation colorAnimation = color;
        // The identity test matches an autoboxed 2 because Integer.valueOf caches values from -128
        // to 127; an Integer built with new Integer(2) would not match.
        if (property == strokeColorKey) {
            colorAnimation.setValueCallback(callback);
            return;
        }
        if (property == PropertyConstants.COLOR_FILTER) {
            ValueCallbackAnimation filterAnimation = colorFilter;
            // Any earlier filter animation is removed from owner first, so replacing or clearing
            // the filter never leaves a stale one registered.
            if (filterAnimation != null) {
                owner.removeAnimation(filterAnimation);
            }
            if (callback == null) {
                colorFilter = null;
            } else {
                ValueCallbackAnimation tempFilter = new ValueCallbackAnimation(callback, null);
                colorFilter = tempFilter;
                tempFilter.addUpdateListener(this);
                owner.addAnimation(tempFilter);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) return;

        ColorAnimation colorAnimation = color;
        // The color is recomputed from the current keyframe and its progress on every draw.
        int colorValue = colorAnimation.getIntValue(colorAnimation.getCurrentKeyframe(), colorAnimation.getKeyframeProgress());
        paint.setColor(colorValue);

        ValueCallbackAnimation filterAnimation = colorFilter;
        if (filterAnimation != null) {
            paint.setColorFilter((ColorFilter) filterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public final String getName() {
        return name;
    }

    private static Paint.Cap capOf(StrokeData stroke) {
        // Index 0 gives BUTT, 1 gives ROUND, and any other value gives SQUARE.
        int capOrdinal = EnumUtils.toIndex(stroke.capType);
        if (capOrdinal != 0) {
            return capOrdinal != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND;
        }
        return Paint.Cap.BUTT;
    }

    private static Paint.Join joinOf(StrokeData stroke) {
        int joinOrdinal = EnumUtils.toIndex(stroke.joinType);
        // Index 0 gives MITER, 1 gives ROUND and 2 gives BEVEL; any other value yields null, which
        // is passed on to the superclass as the join.
        if (joinOrdinal != 0) {
            if (joinOrdinal != 1) {
                return joinOrdinal != 2 ? null : Paint.Join.BEVEL;
            }
            return Paint.Join.ROUND;
        }
        return Paint.Join.MITER;
    }
}
