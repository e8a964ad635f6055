/*
 * Checks where two CoordinatorLayout behaviors put a child, using behaviors built from Robolectric
 * attribute sets and views laid out by hand at fixed positions. ScrollBehavior is driven with
 * nested scroll and fling calls. It is checked for the translation and alpha it gives the child,
 * capped at the child's size plus its margin on the side it hides towards, and for the error it
 * raises without CoordinatorLayout params. DependenceBehavior is checked for which view it depends
 * on by id, and for where it places the child relative to that view.
 */
package com.belnezo.widget.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belnezo.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Where ScrollBehavior and DependenceBehavior put their child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BehaviorsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CoordinatorLayout parent = new CoordinatorLayout(context);

    /**
     * Lays a plain view out at x, y with the given size, so its edges are fixed without a layout
     * pass.
     */
    private View view(int x, int y, int width, int height) {
        View view = new View(context);
        view.layout(x, y, x + width, y + height);
        return view;
    }

    /**
     * A 100 by 100 child carrying CoordinatorLayout params; the behavior's range depends on their
     * gravity and margins.
     */
    private View child(int gravity, int bottomMargin) {
        View child = view(0, 0, 100, 100);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        params.gravity = gravity;
        params.bottomMargin = bottomMargin;
        child.setLayoutParams(params);
        return child;
    }

    @Test
    public void scrollBehaviorMovesAndFadesTheChildWithinItsSizeAndMargin() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scroll_orientation, "4")
                .addAttribute(R.attr.enable_translate, "true")
                .addAttribute(R.attr.enable_alpha, "true")
                .addAttribute(R.attr.damping, "0.5")
                .build();
        ScrollBehavior behavior = new ScrollBehavior(context, attrs);
        View child = child(Gravity.BOTTOM, 20);
        View target = new View(context);
        // With these attributes only a vertical nested scroll is accepted, and a horizontal one is
        // refused.
        assertTrue(behavior.onStartNestedScroll(parent, child, target, target, View.SCROLL_AXIS_VERTICAL));
        assertFalse(behavior.onStartNestedScroll(parent, child, target, target, View.SCROLL_AXIS_HORIZONTAL));

        // Damping 0.5 halves the 120 scrolled; the range is the height 100 plus the margin 20.
        behavior.onNestedScroll(parent, child, target, 0, 120, 0, 0);
        // 120 * 0.5 = 60 px down, and alpha 1 - 60 / 120 = 0.5 across the 120 px range.
        assertEquals(60f, child.getTranslationY(), 0f);
        assertEquals(0.5f, child.getAlpha(), 0.001f);
        behavior.onNestedScroll(parent, child, target, 0, 1000, 0, 0);
        // A larger scroll stops at the end of the range, 100 + 20 = 120, where the child is fully
        // transparent.
        assertEquals(120f, child.getTranslationY(), 0f);
        assertEquals(0f, child.getAlpha(), 0.001f);
        behavior.onNestedScroll(parent, child, target, 0, -1000, 0, 0);
        // Scrolling far back stops at 0, where the child is fully opaque again.
        assertEquals(0f, child.getTranslationY(), 0f);
        assertEquals(1f, child.getAlpha(), 0.001f);
    }

    @Test
    public void scrollBehaviorFlingHidesATopChildAtOnce() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.enable_translate, "true")
                .build();
        ScrollBehavior behavior = new ScrollBehavior(context, attrs);
        View child = child(Gravity.TOP, 0);
        View target = new View(context);
        // Slow flings do nothing without smooth fling; a fast one moves the child up by its height.
        assertTrue(behavior.onNestedFling(parent, child, target, 0, 900, false));
        assertEquals(0f, child.getTranslationY(), 0f);
        behavior.onNestedFling(parent, child, target, 0, 1500, false);
        // 1500 is fast enough, so the top child moves up by its full height of 100, since it has
        // no margin here.
        assertEquals(-100f, child.getTranslationY(), 0f);
        behavior.onNestedFling(parent, child, target, 0, -1500, false);
        // An equally fast fling the other way returns the child to 0.
        assertEquals(0f, child.getTranslationY(), 0f);
    }

    /** A child with the given gravity and a 20 px margin on its top and right sides only. */
    private View marginedChild(int gravity) {
        // Replaces the margins set by child, so only the top and right sides keep 20 px.
        View child = child(gravity, 0);
        ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(0, 20, 20, 0);
        return child;
    }

    /**
     * A ScrollBehavior with translation on and the given scroll_orientation value.
     */
    private ScrollBehavior translating(String orientation) {
        return new ScrollBehavior(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scroll_orientation, orientation)
                .addAttribute(R.attr.enable_translate, "true")
                .build());
    }

    @Test
    public void scrollBehaviorHidesTopAndRightChildrenBehindTheMarginOnTheirOwnSide() {
        View target = new View(context);
        // A top child, scrolled or flung up: its height 100 and its top margin 20.
        View scrolledTop = marginedChild(Gravity.TOP);
        // 1000 is past the range, so the child stops at minus its height 100 minus its top margin
        // 20.
        translating("3").onNestedScroll(parent, scrolledTop, target, 0, 1000, 0, 0);
        assertEquals(-120f, scrolledTop.getTranslationY(), 0f);
        View flungTop = marginedChild(Gravity.TOP);
        // A fast fling ends at the same -120 as the long scroll.
        translating("3").onNestedFling(parent, flungTop, target, 0, 1500, false);
        assertEquals(-120f, flungTop.getTranslationY(), 0f);
        // A right or end child, scrolled or flung right: its width 100 and its right margin 20.
        View scrolledRight = marginedChild(Gravity.RIGHT);
        // The horizontal scroll stops at width 100 plus right margin 20; the zero left margin adds
        // nothing.
        translating("2").onNestedScroll(parent, scrolledRight, target, 1000, 0, 0, 0);
        assertEquals(120f, scrolledRight.getTranslationX(), 0f);
        View flungEnd = marginedChild(Gravity.END);
        // Gravity.END gives the same 120 as RIGHT.
        translating("2").onNestedFling(parent, flungEnd, target, 1500, 0, false);
        assertEquals(120f, flungEnd.getTranslationX(), 0f);
    }

    @Test
    public void scrollBehaviorNeedsACoordinatorLayoutParent() {
        // An empty attribute set is enough, because the error comes from the child's params.
        ScrollBehavior behavior = new ScrollBehavior(context, Robolectric.buildAttributeSet().build());
        View child = view(0, 0, 100, 100);
        // Plain ViewGroup.LayoutParams instead of CoordinatorLayout.LayoutParams is what raises
        // the error below.
        child.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        try {
            behavior.onNestedScroll(parent, child, child, 0, 10, 0, 0);
            fail();
        } catch (RuntimeException expected) {
            // The message text is part of the check, so changing it breaks this test.
            assertEquals("Use this behavior parent layout must be coordinatorLayout!", expected.getMessage());
        }
    }

    /**
     * A DependenceBehavior tied to the view with id line, with the given orientation and relative
     * position values.
     */
    private DependenceBehavior dependence(String orientation, String relativeTo) {
        return new DependenceBehavior(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dependence_id, "@id/line")
                .addAttribute(R.attr.dependence_scroll_orientation, orientation)
                .addAttribute(R.attr.relative_to_dependence, relativeTo)
                .build());
    }

    @Test
    public void dependenceBehaviorPlacesTheChildBesideItsDependency() {
        // The dependency spans x 100 to 300 and y 50 to 90.
        View dependency = view(100, 50, 200, 40);
        dependency.setId(R.id.line);
        View child = view(0, 0, 50, 30);
        DependenceBehavior below = dependence("3", "4");
        // The behavior depends only on the view carrying the line id, not on any other view.
        assertTrue(below.layoutDependsOn(parent, child, dependency));
        assertFalse(below.layoutDependsOn(parent, child, view(0, 0, 1, 1)));

        // Vertical, bottom outside: y only.
        below.onDependentViewChanged(parent, child, dependency);
        // 90 is the dependency's bottom, 50 + 40, where the child's top is placed, and x is left
        // at 0.
        assertEquals(90f, child.getY(), 0f);
        assertEquals(0f, child.getX(), 0f);

        // Horizontal, right inside: the right edges meet at 300.
        dependence("1", "6").onDependentViewChanged(parent, child, dependency);
        // 300 - 50 = 250, the child's left when its right edge sits at the dependency's right.
        assertEquals(250f, child.getX(), 0f);
    }

    @Test
    public void dependenceBehaviorKeepsTheFirstDistanceOnTheFreeAxis() {
        View dependency = view(100, 50, 200, 40);
        dependency.setId(R.id.line);
        // The child starts at y 80, 30 below the dependency's top of 50.
        View child = view(0, 80, 50, 30);
        // Vertical, right outside: x beside the dependency, y keeps the distance 30 it had.
        DependenceBehavior beside = dependence("3", "2");
        beside.onDependentViewChanged(parent, child, dependency);
        // x is the dependency's right edge, 100 + 200.
        assertEquals(300f, child.getX(), 0f);
        // The first call keeps y at 80, the child's own position.
        assertEquals(80f, child.getY(), 0f);
        // Moving the dependency up to 10 carries the child with it, keeping the gap of 30.
        dependency.setY(10);
        beside.onDependentViewChanged(parent, child, dependency);
        // 10 + 30 = 40.
        assertEquals(40f, child.getY(), 0f);
    }
}
