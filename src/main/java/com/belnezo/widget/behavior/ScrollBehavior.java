/*
 * Hides and restores the attached view inside a CoordinatorLayout as nested scrolling or flinging
 * moves along one configured axis, by translating, fading and/or shrinking it. onStartNestedScroll
 * accepts only scrolls on the axis matching orientation. onNestedScroll adds damped consumed
 * deltas to currentOffset, clamps it between shown (0) and hidden (plus or minus offsetRange), and
 * sets the view properties in proportion. onNestedFling snaps the view to one end, either at once
 * or through one shared ViewPropertyAnimator whose duration scales with the distance left.
 * currentOffset, the lazily measured offsetRange and the animator are shared by all handlers, and
 * each handler re-dispatches the scroll or fling from the child.
 */
package com.belnezo.widget.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.belnezo.widget.R;

/**
 * {@link CoordinatorLayout.Behavior} that modify alpha, scale ratio and translation of
 * view depending on user's scrolling direction.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ScrollBehavior extends CoordinatorLayout.Behavior<View> {
    // 1 left, 2 right, 3 top, 4 bottom
    private int orientation;
    // Distance in pixels between fully shown and fully hidden. Zero means not measured yet, so
    // whichever of onNestedScroll, flingVertical or flingHorizontal runs first fills it from the
    // child size plus the gravity-side margin, and later calls reuse that value.
    private int offsetRange;

    // Each flag switches on one effect; scrolls and flings only touch the view properties whose
    // flag is set, so with all three off the offset is tracked but the view never changes.
    private boolean alphaEnabled;
    private boolean translateEnabled;
    private boolean scaleEnabled;

    // Set true when the last onNestedScroll moved the offset, and false when clamping left it
    // where it was.
    private boolean changed;

    // Chooses animated snapping on a fling, triggered by any velocity beyond 1 px/s, over instant
    // snapping, which needs more than 1000 px/s.
    private boolean smoothFlingEnabled;

    // Signed position of the view: 0 is shown, offsetRange is hidden for orientations 2 and 4, and
    // -offsetRange is hidden for 1 and 3. Scrolls and flings both update it, so they stay in step.
    private float currentOffset = 0f;
    // Multiplies each scroll delta, but only values in (0, 1] are used and anything else counts as
    // 1. With 0.5 the view moves 10 px per 20 px scrolled; with 2 it moves the full 20.
    private float damping;

    // Created in onNestedFling only when smooth fling is on, then reused by animateTransform for
    // every animated snap.
    private ViewPropertyAnimator animator;

    // Duration in ms of a snap across the whole range; each snap uses the fraction of it that
    // matches the distance left.
    private int flingDuration;
    private Interpolator interpolator;

    // Reads the configuration from layout attributes. Orientation defaults to 3 (top), the three
    // effects and smooth fling default to off, damping to 1 and the fling duration to 500 ms.
    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollBehavior);
        orientation = typedArray.getInt(R.styleable.ScrollBehavior_scroll_orientation, 3);

        alphaEnabled = typedArray.getBoolean(R.styleable.ScrollBehavior_enable_alpha, false);
        translateEnabled = typedArray.getBoolean(R.styleable.ScrollBehavior_enable_translate, false);
        scaleEnabled = typedArray.getBoolean(R.styleable.ScrollBehavior_enable_scale, false);

        smoothFlingEnabled = typedArray.getBoolean(R.styleable.ScrollBehavior_enable_smooth_fling, false);
        damping = typedArray.getFloat(R.styleable.ScrollBehavior_damping, 1f);
        flingDuration = typedArray.getInt(R.styleable.ScrollBehavior_fling_anim_duration, 500);
        typedArray.recycle();
        // Applied once, when onNestedFling builds the animator.
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Animating the child view transformation. Including translation, alpha and scaling transform.
     * @param orientation The scrolling orientation of view.
     * @param translate The distance user want view translate towards.
     * @param alpha The alpha value user want view translate towards.
     * @param scale The scale value user want view translate towards.
     */
    private void animateTransform(int orientation, int translate, int alpha, int scale){
        // Precondition: the animator exists and the caller has already set its duration. Both
        // fling helpers call this only when smooth fling is on, which is exactly when
        // onNestedFling creates the animator.
        if(this.translateEnabled) {
            // Orientations 3 and 4 translate along Y, and 1 and 2 along X.
            if (orientation == 4 || orientation == 3) {
                this.animator.translationY(translate);
            } else
                this.animator.translationX(translate);
        }
        if(this.alphaEnabled) {
            // Alpha and scale arrive as ints, so callers pass 0 to hide and 1 to show.
            this.animator.alpha(alpha);
        }
        if(this.scaleEnabled) {
            this.animator.scaleX(scale).scaleY(scale);
        }
        // Runs all queued property targets together, using the duration the caller set.
        this.animator.start();
    }

    /**
     * Fling handling while scrolling orientation is vertical.
     * @param child The view this behavior is attached on.
     * @param velocityX Impressed speed on X axis.
     * @param velocityY Impressed speed on Y axis.
     */
    private void flingVertical(final View child, float velocityX, float velocityY){
        // Height plus the margin on the gravity side, e.g. height 100 with bottomMargin 20 gives
        // 120. The vertical gravity is compared whole: TOP and BOTTOM share a bit.
        if(this.offsetRange == 0){
            int offset = child.getHeight();
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if(layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                if((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
                    offset += params.bottomMargin;
                } else if((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP){
                    offset += params.topMargin;
                }
            } else {
                // Only CoordinatorLayout params carry the gravity and margins this measurement
                // needs, so any other parent fails here with nothing cached.
                throw new RuntimeException("Use this behavior parent layout must be coordinatorLayout!");
            }
            // If the height and the margin are both 0, the range stays 0 and is measured again on
            // the next call.
            this.offsetRange = offset;
        }
        // Animated path: a velocity beyond 1 px/s hides the view and beyond -1 px/s shows it
        // again.
        if(this.smoothFlingEnabled){
            // Orientation 4 hides toward positive offsets. With flingDuration 500, offsetRange 120
            // and currentOffset 30, the snap takes 500 * (1 - 30/120) = 375 ms for the remaining
            // 90 px.
            if(this.orientation == 4){
                if(velocityY > 1.f && this.currentOffset != this.offsetRange) {
                    this.animator.setDuration((long)(this.flingDuration * (1.f - (this.currentOffset * 1.f / this.offsetRange))));
                    this.currentOffset = this.offsetRange;
                    animateTransform(this.orientation, this.offsetRange, 0, 0);
                    // The fling is passed on here and the method returns early, so the dispatch at
                    // the end does not pass it on a second time.
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                // Showing again from currentOffset 30 takes 500 * 30/120 = 125 ms. currentOffset
                // is set to the target before the animation runs, so later scrolls start from the
                // end position.
                if(velocityY < -1.f && this.currentOffset != 0){
                    this.animator.setDuration((long)(this.flingDuration * (this.currentOffset * 1.f / this.offsetRange)));
                    this.currentOffset = 0;
                    animateTransform(this.orientation, 0, 1, 1);
                }
            } else {
                // Orientation 3 hides toward negative offsets, so the sign of the fraction flips:
                // from currentOffset -30 the hide takes 500 * (1 + -30/120) = 375 ms and heads for
                // -offsetRange.
                if(velocityY > 1.f && this.currentOffset != this.offsetRange) {
                    this.animator.setDuration((long)(this.flingDuration * (1.f + (this.currentOffset * 1.f / this.offsetRange))));
                    this.currentOffset = -this.offsetRange;
                    animateTransform(this.orientation, -this.offsetRange, 0, 0);
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityY < -1.f && this.currentOffset != 0){
                    // Negating the negative offset gives a positive fraction: from -30 the snap
                    // back to 0 takes 500 * 30/120 = 125 ms.
                    this.animator.setDuration((long)(this.flingDuration * (-this.currentOffset * 1.f / this.offsetRange)));
                    this.currentOffset = 0;
                    animateTransform(this.orientation, 0, 1, 1);
                }
            }
        } else {
            // Instant path: only flings faster than 1000 px/s in either direction change the view,
            // and they jump it straight to the end state with no animation.
            if(this.orientation == 4){
                if(velocityY > 1000f &&  this.currentOffset != this.offsetRange) {
                    if(this.translateEnabled)
                        ViewCompat.setTranslationY(child, this.offsetRange);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 0f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 0f);
                        ViewCompat.setScaleY(child, 0f);
                    }
                    this.currentOffset = this.offsetRange;
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityY < -1000f && this.currentOffset != 0){
                    if(this.translateEnabled)
                        ViewCompat.setTranslationY(child, 0f);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 1f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f);
                        ViewCompat.setScaleY(child, 1f);
                    }
                    this.currentOffset = 0;
                }
            } else {
                // Same as the orientation 4 case, but for orientation 3, so the hidden position is
                // -offsetRange.
                if(velocityY > 1000f &&  this.currentOffset != this.offsetRange) {
                    if(this.translateEnabled)
                        ViewCompat.setTranslationY(child, -this.offsetRange);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 0f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 0f);
                        ViewCompat.setScaleY(child, 0f);
                    }
                    this.currentOffset = -this.offsetRange;
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityY < -1000f && this.currentOffset != 0){
                    if(this.translateEnabled)
                        ViewCompat.setTranslationY(child, 0f);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 1f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f);
                        ViewCompat.setScaleY(child, 1f);
                    }
                    this.currentOffset = 0;
                }
            }
        }
        // Reached when no snap happened or after the view was shown again; the fling still goes on
        // to the child's nested scrolling parents.
        ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
    }

    /**
     * Fling handling while scrolling orientation is horizontal.
     * @param child The view this behavior is attached on.
     * @param velocityX Impressed speed on X axis.
     * @param velocityY Impressed speed on Y axis.
     */
    private void flingHorizontal(final View child, float velocityX, float velocityY){
        // The range is the width plus the left or right margin, measured once as in flingVertical.
        // A view with any other horizontal gravity gets its width only.
        if(this.offsetRange == 0){
            int offset = child.getWidth();
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if(layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                // The horizontal gravity is compared whole, as LEFT and RIGHT share a bit: START
                // and END keep their LEFT and RIGHT bits under the mask, so they match as well.
                if((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT){
                    offset += params.leftMargin;
                } else if((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT){
                    offset += params.rightMargin;
                }
            } else {
                throw new RuntimeException("Use this behavior parent layout must be coordinatorLayout!");
            }
            this.offsetRange = offset;
        }
        // Mirrors flingVertical, using velocityX and X translation; orientation 2 hides toward
        // +offsetRange and 1 toward -offsetRange.
        if(this.smoothFlingEnabled){
            if(this.orientation == 2){
                if(velocityX > 1.f && this.currentOffset != this.offsetRange) {
                    // With offsetRange 200, currentOffset 50 and 500 ms, the snap takes 500 * (1 -
                    // 50/200) = 375 ms.
                    this.animator.setDuration((long)(this.flingDuration * (1.f - (this.currentOffset * 1.f / this.offsetRange))));
                    this.currentOffset = this.offsetRange;
                    animateTransform(this.orientation, this.offsetRange, 0, 0);
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityX < -1.f && this.currentOffset != 0){
                    this.animator.setDuration((long)(this.flingDuration * (this.currentOffset * 1.f / this.offsetRange)));
                    this.currentOffset = 0;
                    animateTransform(this.orientation, 0, 1, 1);
                }
            } else {
                if(velocityX > 1.f && this.currentOffset != this.offsetRange) {
                    this.animator.setDuration((long)(this.flingDuration * (1.f + (this.currentOffset * 1.f / this.offsetRange))));
                    this.currentOffset = -this.offsetRange;
                    animateTransform(this.orientation, -this.offsetRange, 0, 0);
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityX < -1.f && this.currentOffset != 0){
                    this.animator.setDuration((long)(this.flingDuration * (-this.currentOffset * 1.f / this.offsetRange)));
                    this.currentOffset = 0;
                    animateTransform(this.orientation, 0, 1, 1);
                }
            }
        } else {
            // Instant path again, with the 1000 px/s threshold applied to velocityX.
            if(this.orientation == 2){
                if(velocityX > 1000f &&  this.currentOffset != this.offsetRange) {
                    if(this.translateEnabled)
                        ViewCompat.setTranslationX(child, this.offsetRange);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 0f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 0f);
                        ViewCompat.setScaleY(child, 0f);
                    }
                    this.currentOffset = this.offsetRange;
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityX < -1000f && this.currentOffset != 0){
                    if(this.translateEnabled)
                        ViewCompat.setTranslationX(child, 0f);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 1f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f);
                        ViewCompat.setScaleY(child, 1f);
                    }
                    this.currentOffset = 0;
                }
            } else {
                if(velocityX > 1000f &&  this.currentOffset != this.offsetRange) {
                    if(this.translateEnabled)
                        ViewCompat.setTranslationX(child, -this.offsetRange);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 0f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 0f);
                        ViewCompat.setScaleY(child, 0f);
                    }
                    this.currentOffset = -this.offsetRange;
                    ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
                    return;
                }
                if(velocityX < -1000f && this.currentOffset != 0){
                    if(this.translateEnabled)
                        ViewCompat.setTranslationX(child, 0f);
                    if(this.alphaEnabled)
                        ViewCompat.setAlpha(child, 1f);
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f);
                        ViewCompat.setScaleY(child, 1f);
                    }
                    this.currentOffset = 0;
                }
            }
        }
        ViewCompat.dispatchNestedFling(child, velocityX, velocityY, true);
    }

    // Returns true for orientations 1 to 4, marking the fling as handled here; any other value
    // falls back to the default behavior.
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 final View child,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        // Built here because the child is first known at the first fling. It carries the
        // interpolator and the full duration until a snap sets its own duration.
        if(this.animator == null && this.smoothFlingEnabled){
            this.animator = child.animate().setInterpolator(this.interpolator).setDuration(this.flingDuration);
        }
        // Horizontal orientations read velocityX and vertical ones read velocityY; the other axis
        // is only passed along.
        switch (this.orientation){
            case 1:
            case 2:
                flingHorizontal(child, velocityX, velocityY); return true;
            case 3:
            case 4:
                flingVertical(child, velocityX, velocityY); return true;
            default: return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }
    }

    // Makes the view follow content scrolling. Only the consumed delta on the configured axis
    // moves it; unconsumed deltas are only passed on.
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               View child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        // prev holds the offset from before this scroll, so a result that clamping left unchanged
        // can be detected.
        float offset, prev = this.currentOffset;
        switch (this.orientation){
            case 1:
            case 2:
                // For orientation 1 the sign is flipped, so a positive consumed dx moves the
                // offset toward the negative hidden end. The flipped value is also what gets
                // dispatched at the end.
                dxConsumed = this.orientation == 2 ? dxConsumed : -dxConsumed;
                // Example: currentOffset 100, dxConsumed 40 and damping 0.5 give 120 before
                // clamping.
                offset = this.currentOffset + dxConsumed * ((this.damping > 0 && this.damping <= 1) ? this.damping : 1f);
                // Same lazy measurement as in flingHorizontal, so the range is shared no matter
                // which handler runs first.
                if(this.offsetRange == 0){
                    int offsetRange = child.getWidth();
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    if(layoutParams instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                        if((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT){
                            offsetRange += params.leftMargin;
                        } else if((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT){
                            offsetRange += params.rightMargin;
                        }
                    } else {
                        throw new RuntimeException("Use this behavior parent layout must be coordinatorLayout!");
                    }
                    this.offsetRange = offsetRange;
                }
                // Orientation 2 keeps the offset within [0, offsetRange] and 1 within
                // [-offsetRange, 0]; for example, 140 with a range of 120 becomes 120.
                if(this.orientation == 2)
                    offset = Math.max(Math.min(offset, this.offsetRange), 0);
                else offset = Math.min(Math.max(offset, -this.offsetRange), 0);
                // Nothing moved, so no view property changes and the scroll is not passed on.
                if(prev == offset) {
                    this.changed = false;
                    return;
                }
                this.currentOffset = offset;
                this.changed = true;
                // Translation follows the offset directly, in pixels.
                if(this.translateEnabled)
                    ViewCompat.setTranslationX(child, this.currentOffset);
                // Alpha and scale fall linearly to 0 as the view hides. An offset of 60 out of 120
                // gives 0.5 for orientation 2, and for orientation 1 an offset of -60 gives 1 +
                // -60/120 = 0.5 as well.
                if(this.orientation == 2) {
                    if(this.alphaEnabled) {
                        ViewCompat.setAlpha(child, 1f - this.currentOffset * 1.f / this.offsetRange);
                    }
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f - this.currentOffset * 1.f / this.offsetRange);
                        ViewCompat.setScaleY(child, 1f - this.currentOffset * 1.f / this.offsetRange);
                    }
                } else {
                    if(this.alphaEnabled) {
                        ViewCompat.setAlpha(child, 1f + this.currentOffset * 1.f / this.offsetRange);
                    }
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f + this.currentOffset * 1.f / this.offsetRange);
                        ViewCompat.setScaleY(child, 1f + this.currentOffset * 1.f / this.offsetRange);
                    }
                }
                break;
            case 3:
            case 4:
                // Vertical counterpart: the sign is flipped for orientation 3, then damping is
                // applied and the height-based range is measured lazily, as in flingVertical.
                dyConsumed = this.orientation == 4 ? dyConsumed : -dyConsumed;
                offset = this.currentOffset + dyConsumed * ((this.damping > 0 && this.damping <= 1) ? this.damping : 1f);
                if(this.offsetRange == 0){
                    int offsetRange = child.getHeight();
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    if(layoutParams instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                        if((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
                            offsetRange += params.bottomMargin;
                        } else if((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP){
                            offsetRange += params.topMargin;
                        }
                    } else {
                        throw new RuntimeException("Use this behavior parent layout must be coordinatorLayout!");
                    }
                    this.offsetRange = offsetRange;
                }
                // Orientation 4 keeps the offset within [0, offsetRange] and 3 within
                // [-offsetRange, 0]; for example, with a range of 120, -150 becomes -120 for
                // orientation 3.
                if(this.orientation == 4)
                    offset = Math.max(Math.min(offset, this.offsetRange), 0);
                else offset = Math.min(Math.max(offset, -this.offsetRange), 0);
                if(prev == offset) {
                    this.changed = false;
                    return;
                }
                this.currentOffset = offset;
                this.changed = true;
                if(this.translateEnabled)
                    ViewCompat.setTranslationY(child, this.currentOffset);
                // The same linear mapping as the horizontal case: an offset of 30 out of 120 gives
                // 0.75 alpha and scale.
                if(this.orientation == 4) {
                    if(this.alphaEnabled) {
                        ViewCompat.setAlpha(child, 1f - this.currentOffset * 1.f / this.offsetRange);
                    }
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f - this.currentOffset * 1.f / this.offsetRange);
                        ViewCompat.setScaleY(child, 1f - this.currentOffset * 1.f / this.offsetRange);
                    }
                } else {
                    if(this.alphaEnabled) {
                        ViewCompat.setAlpha(child, 1f + this.currentOffset * 1.f / this.offsetRange);
                    }
                    if(this.scaleEnabled) {
                        ViewCompat.setScaleX(child, 1f + this.currentOffset * 1.f / this.offsetRange);
                        ViewCompat.setScaleY(child, 1f + this.currentOffset * 1.f / this.offsetRange);
                    }
                }
                break;
        }
        // Passes the deltas on from the child, with dx or dy already sign-flipped for orientations
        // 1 and 3. Any other orientation reaches here with the deltas untouched and no view
        // change.
        ViewCompat.dispatchNestedScroll(child, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    // Accepts only when the scroll includes the axis this behavior moves along. On false,
    // CoordinatorLayout does not send this behavior the later nested scroll and fling calls for
    // that scroll.
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        switch (this.orientation){
            case 2:
            case 1: return (nestedScrollAxes & View.SCROLL_AXIS_HORIZONTAL) != 0;
            case 3:
            case 4: return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
            // Orientations outside 1 to 4 defer to the default, so the behavior takes no part in
            // those scrolls.
            default: return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
    }
}
