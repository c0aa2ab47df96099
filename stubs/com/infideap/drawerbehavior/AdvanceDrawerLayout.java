/*
 * Stand-in for drawerbehavior's AdvanceDrawerLayout, which no registry here serves; written from its
 * callers. A DrawerLayout that scales, rounds and raises its content as a drawer slides open.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {
    private final float[] scale = {1f, 1f};
    private final float[] radius = new float[2];
    private final float[] elevation = new float[2];
    private float slideRadius;

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawer, float offset) {
                int edge = edge(((LayoutParams) drawer.getLayoutParams()).gravity);
                View content = getChildAt(0);
                float contentScale = 1f - (1f - scale[edge]) * offset;
                content.setScaleX(contentScale);
                content.setScaleY(contentScale);
                content.setElevation(elevation[edge] * offset);
                slideRadius = radius[edge] * offset;
                content.setClipToOutline(slideRadius > 0);
                content.invalidateOutline();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), slideRadius);
            }
        });
    }

    private int edge(int gravity) {
        int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
        return (absolute & Gravity.RIGHT) == Gravity.RIGHT ? 1 : 0;
    }

    /** The content's scale when the drawer at that edge is open. */
    public void f0(int gravity, float value) {
        scale[edge(gravity)] = value;
    }

    /** The content's corner radius when the drawer at that edge is open. */
    public void d0(int gravity, float value) {
        radius[edge(gravity)] = value;
    }

    /** The content's elevation when the drawer at that edge is open. */
    public void e0(int gravity, float value) {
        elevation[edge(gravity)] = value;
    }
}
