// Stand-in for the ShapeView library's ShapeDrawableBuilder (com.hjq.shape.builder): makes a
// shape view's background, a rounded rectangle with a fill and an outline. Own code.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.walk.R;

public final class ShapeDrawableBuilder {

    private final View view;
    private int solidColor = Color.TRANSPARENT;
    private float radius;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;

    /** Reads the shape_* attributes of the view; when any is given, the background is made. */
    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        boolean given = a.hasValue(R.styleable.ShapeView_shape_solidColor)
                || a.hasValue(R.styleable.ShapeView_shape_radius)
                || a.hasValue(R.styleable.ShapeView_shape_strokeColor)
                || a.hasValue(R.styleable.ShapeView_shape_strokeWidth);
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, solidColor);
        radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0f);
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, strokeColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        a.recycle();
        if (given) {
            intoBackground();
        }
    }

    /** Sets the fill colour. */
    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** Puts the shape with the current settings into the view's background. */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
