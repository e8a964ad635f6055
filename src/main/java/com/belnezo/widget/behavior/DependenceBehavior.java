package com.belnezo.widget.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.belnezo.widget.R;

/**
 * CoordinatorLayout behavior for {@link View} that keep stick to a depend view-able {@link View}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class DependenceBehavior extends CoordinatorLayout.Behavior<View> {
    // Id of the view to follow; View.NO_ID when the attribute is absent.
    private int dependenceId;
    private int scrollOrientation;
    private int relativeTo;
    // Distance on the free axis, measured by keepOffsetX or keepOffsetY. One field serves both
    // axes because relativeTo and scrollOrientation are fixed at construction, and each
    // configuration reaches only one of the two methods.
    private int offset;

    public DependenceBehavior(Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DependenceBehavior);
        dependenceId = typedArray.getResourceId(R.styleable.DependenceBehavior_dependence_id, View.NO_ID);
        // Defaults are vertical scrolling (3), with the child placed left of the dependency (1).
        scrollOrientation = typedArray.getInt(R.styleable.DependenceBehavior_dependence_scroll_orientation, 3);
        relativeTo = typedArray.getInt(R.styleable.DependenceBehavior_relative_to_dependence, 1);
        typedArray.recycle();
    }

    /**
     * Keeps the x distance between child and dependency. The distance is taken once, while it is still zero.
     * @param child View this behavior is attached on.
     * @param dependency View this behavior depends on.
     */
    private void keepOffsetX(View child, View dependency){
        // A real distance of zero looks the same as an unmeasured one, so it is read again on each
        // call until it is non-zero.
        if(this.offset == 0){
            this.offset = (int)(child.getX() - dependency.getX());
        }
        child.setX(dependency.getX() + this.offset);
    }
    /**
     * Keeps the y distance between child and dependency. The distance is taken once, while it is still zero.
     * @param child View this behavior is attached on.
     * @param dependency View this behavior depends on.
     */
    private void keepOffsetY(View child, View dependency){
        if(this.offset == 0){
            this.offset = (int)(child.getY() - dependency.getY());
        }
        child.setY(dependency.getY() + this.offset);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // With no dependence_id set, both sides are View.NO_ID, so any view without an id counts
        // as the dependency.
        return this.dependenceId == dependency.getId();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if(dependency.getId() != this.dependenceId){
            return super.onDependentViewChanged(parent, child, dependency);
        }
        // relativeTo: 1 left outside, 2 right outside, 3 top outside, 4 bottom outside,
        // 5 left inside, 6 right inside, 7 top inside, 8 bottom inside, 9 keeps only the offset
        if(this.scrollOrientation != 4 && this.scrollOrientation != 3) {
            switch (this.relativeTo) {
                case 1:
                    child.setX(dependency.getX() - child.getWidth()); return true;
                case 2:
                    child.setX(dependency.getX() + dependency.getWidth()); return true;
                case 3:
                    child.setY(dependency.getY() - child.getHeight());
                    keepOffsetX(child, dependency); return true;
                case 4:
                    child.setY(dependency.getY() + dependency.getHeight());
                    keepOffsetX(child, dependency); return true;
                case 5:
                    child.setX(dependency.getX()); return true;
                case 6:
                    // Aligns the right edges. A dependency at x 100 with width 200 and a child of
                    // width 50 give x 250, so both end at 300.
                    child.setX(dependency.getX() - (child.getWidth() - dependency.getWidth())); return true;
                case 7:
                    child.setY(dependency.getY());
                    keepOffsetX(child, dependency); return true;
                case 8:
                    child.setY(dependency.getY() - (child.getHeight() - dependency.getHeight()));
                    keepOffsetX(child, dependency); return true;
                case 9:
                    keepOffsetX(child, dependency); return true;
                // Unknown relativeTo values leave the child where it is but still report a change.
                default: return true;
            }
        } else {
            // Vertical scrolling. Left and right placements fall through to keep the y distance.
            // Top and bottom placements return with x untouched.
            switch (this.relativeTo) {
                case 1:
                    child.setX(dependency.getX() - child.getWidth()); break;
                case 2:
                    child.setX(dependency.getX() + dependency.getWidth()); break;
                case 3:
                    child.setY(dependency.getY() - child.getHeight()); return true;
                case 4:
                    child.setY(dependency.getY() + dependency.getHeight()); return true;
                case 5:
                    child.setX(dependency.getX()); break;
                case 6:
                    child.setX(dependency.getX() - (child.getWidth() - dependency.getWidth())); break;
                case 7:
                    child.setY(dependency.getY()); return true;
                case 8:
                    child.setY(dependency.getY() - (child.getHeight() - dependency.getHeight())); return true;
                case 9: break;
                default: return true;
            }
        }
        // Reached by case 9 and by left and right placements in vertical mode.
        keepOffsetY(child, dependency);
        return true;
    }
}
