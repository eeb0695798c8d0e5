/*
 * start() builds a fresh set of randomly placed pieces and runs a ValueAnimator whose value is a
 * time in milliseconds. Each update stores that time and invalidates the view. onDraw then works
 * out every piece's position and angle from that time alone. When the animator ends, the pieces
 * are dropped and the view is hidden. The duration is read in start(), but the speed factor is
 * read while drawing, so changing it mid-burst moves the pieces at once.
 */
package com.mp.rewardsathi.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Falling confetti overlay. start() runs one burst for the set duration, then hides the view.
 */
public class ConfettiView extends View {

    private static final int PIECE_COUNT = 120;
    private static final int[] COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#FFC107"), Color.parseColor("#4CAF50"),
            Color.parseColor("#2196F3"), Color.parseColor("#9C27B0"), Color.parseColor("#FF9800")
    };

    private final List<Piece> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private long animationDuration = 3000L;
    private float speedFactor = 1f;
    /** Milliseconds since start(), driven by the animator. */
    private float elapsed;
    private ValueAnimator animator;

    private static class Piece {
        float x, startY, size, speed, drift, rotation, spin;
        int color;
    }

    public ConfettiView(Context context) {
        super(context);
    }

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfettiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    /**
     * Scales how fast pieces fall; 1 is normal speed, 0.5 half speed.
     */
    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    /**
     * Scatters new pieces above the top edge and animates them down for the set duration.
     */
    public void start() {
        // cancel() also fires the old end listener, which clears the pieces and hides the view.
        // That happens before the refill and show below, so restarting mid-burst works.
        if (animator != null) {
            animator.cancel();
        }
        // Before the first layout the view size is 0, so the screen size is used to spread the
        // pieces.
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        float density = getResources().getDisplayMetrics().density;
        pieces.clear();
        for (int i = 0; i < PIECE_COUNT; i++) {
            Piece piece = new Piece();
            piece.x = random.nextFloat() * width;
            piece.startY = -random.nextFloat() * height;
            piece.size = (4 + random.nextFloat() * 6) * density;
            // Pixels per millisecond at speed factor 1
            piece.speed = (0.3f + random.nextFloat() * 0.5f) * density;
            piece.drift = (random.nextFloat() - 0.5f) * 0.1f * density;
            piece.rotation = random.nextFloat() * 360;
            // Spin is in degrees per millisecond, between -0.25 and 0.25.
            piece.spin = (random.nextFloat() - 0.5f) * 0.5f;
            piece.color = COLORS[random.nextInt(COLORS.length)];
            pieces.add(piece);
        }
        elapsed = 0;
        setVisibility(VISIBLE);

        // The value goes from 0 to the duration, so it ends equal to the duration. In between,
        // ValueAnimator's default interpolator eases it rather than tracking clock time exactly.
        animator = ValueAnimator.ofFloat(0f, animationDuration);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            elapsed = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pieces.clear();
                setVisibility(GONE);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Piece piece : pieces) {
            // Position is computed from the start values each frame, so errors never build up. For
            // example, startY -100, speed 1, factor 1 and elapsed 500 give y 400.
            float y = piece.startY + piece.speed * speedFactor * elapsed;
            float x = piece.x + piece.drift * elapsed;
            canvas.save();
            // Rotating about the piece's own corner and then restoring keeps one piece's rotation
            // from carrying over to the next.
            canvas.rotate(piece.rotation + piece.spin * elapsed, x, y);
            paint.setColor(piece.color);
            canvas.drawRect(x, y, x + piece.size, y + piece.size * 0.6f, paint);
            canvas.restore();
        }
    }
}
