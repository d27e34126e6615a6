/*
 * Builds screen-transition animation settings from a shared, stateless function chosen by an
 * integer code fixed at construction. invoke casts and null-checks its two arguments, then fills a
 * new TransitionOptions.Builder with enter, exit, pop-enter and pop-exit animation resources for
 * that code and turns animation on. Callers use one of the three constants wherever a two-argument
 * Function2 is expected.
 */
package unnamed;

import com.xiweijiaoyu.wordeditor.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransitionAnimations extends Lambda implements Function2 {
    /**
     * Code 0: forward enters from the right and exits left, while pop reverses direction, entering
     * from the left and exiting right.
     */
    public static final TransitionAnimations SLIDE_HORIZONTAL = new TransitionAnimations(0);
    /**
     * Code 1: pop reuses the same vertical fade-slide pair as the forward transition.
     */
    public static final TransitionAnimations FADE_SLIDE_VERTICAL = new TransitionAnimations(1);
    public static final TransitionAnimations FADE = new TransitionAnimations(2);
    public final int type;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Nested tests dispatch on type: 2 builds the fade and 1 builds the vertical fade-slide,
        // while 0 skips both and reaches the horizontal slide at the end.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    TransitionScope receiver = (TransitionScope) obj;
                    TransitionTarget target = (TransitionTarget) obj2;
                    // Both arguments are only null-checked and never affect which animations are
                    // chosen.
                    Intrinsics.checkNotNullParameter(receiver, "$receiver");
                    Intrinsics.checkNotNullParameter(target, "it");
                    TransitionOptions.Builder builder = new TransitionOptions.Builder();
                    builder.enterAnim = R.anim.fade_in;
                    builder.exitAnim = R.anim.fade_out;
                    builder.popEnterAnim = R.anim.fade_in;
                    builder.popExitAnim = R.anim.fade_out;
                    // Each call creates its own builder, so changing one result leaves other
                    // transitions untouched.
                    builder.animate = true;
                    return builder;
                }
                throw null;
            }
            TransitionScope receiver2 = (TransitionScope) obj;
            TransitionTarget target2 = (TransitionTarget) obj2;
            Intrinsics.checkNotNullParameter(receiver2, "$receiver");
            Intrinsics.checkNotNullParameter(target2, "it");
            TransitionOptions.Builder builder2 = new TransitionOptions.Builder();
            builder2.enterAnim = R.anim.fade_in_slide_from_bottom_to_top;
            builder2.exitAnim = R.anim.fade_out_slide_from_top_to_bottom;
            builder2.popEnterAnim = R.anim.fade_in_slide_from_bottom_to_top;
            builder2.popExitAnim = R.anim.fade_out_slide_from_top_to_bottom;
            builder2.animate = true;
            return builder2;
        }
        TransitionScope receiver3 = (TransitionScope) obj;
        TransitionTarget target3 = (TransitionTarget) obj2;
        Intrinsics.checkNotNullParameter(receiver3, "$receiver");
        Intrinsics.checkNotNullParameter(target3, "it");
        TransitionOptions.Builder builder3 = new TransitionOptions.Builder();
        builder3.enterAnim = R.anim.slide_in_right;
        builder3.exitAnim = R.anim.slide_out_left;
        builder3.popEnterAnim = R.anim.slide_in_left;
        builder3.popExitAnim = R.anim.slide_out_right;
        builder3.animate = true;
        return builder3;
    }

    public TransitionAnimations(int i) {
        // Arity 2 matches the two-argument invoke.
        super(2);
        this.type = i;
    }
}
