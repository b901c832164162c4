/*
 * Turns single-pointer touch events into drag and fling callbacks on an OnGestureListener. A drag
 * begins only once the pointer has moved at least the system touch slop from the last recorded
 * point; after that every move reports its delta and advances that point. On lift, if a drag
 * happened and the velocity on either axis reaches the system minimum fling velocity, onFling gets
 * the negated velocities. Scaling is never reported, and subclasses override getEventX and
 * getEventY to choose which pointer is read.
 */
package cn.garteno.dylan.photoview.library.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import f1.GestureDetector2;
import f1.OnGestureListener;
import g1.Logger2;

@SuppressWarnings("deprecation")
public class CupcakeGestureDetector implements GestureDetector2 {

	public OnGestureListener listener;
	public float lastX;
	public float lastY;

	public final float touchSlop;
	public final float minimumFlingVelocity;
	public VelocityTracker velocityTracker;
	public boolean dragging;

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		// Must be called before any drag, because listener is used without a null check.
		this.listener = listener;
	}

	public float getEventX(MotionEvent e) {
		return e.getX();
	}

	public float getEventY(MotionEvent e) {
		return e.getY();
	}

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A fresh tracker is obtained on every down and recycled on up or cancel.
				velocityTracker = VelocityTracker.obtain();
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				} else {
					Logger2.getLogger().i("CupcakeGestureDetector", "Velocity tracker is null");
				}

				lastX = getEventX(ev);
				lastY = getEventY(ev);
				dragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = getEventX(ev);
				final float y = getEventY(ev);
				final float dx = x - lastX, dy = y - lastY;
				
				// Example: with a touch slop of 8 and a move of dx 6, dy 6, the distance is about
				// 8.49, so dragging starts and that full delta is delivered.
				if (!dragging) {
					// Start dragging once the move exceeds the touch slop
					dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (dragging) {
					listener.onDrag(dx, dy);
					// The reference point advances only while dragging, so before the slop is
					// crossed distance is measured from the down position.
					lastX = x;
					lastY = y;

					if (null != velocityTracker) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (dragging) {
					if (null != velocityTracker) {
						lastX = getEventX(ev);
						lastY = getEventY(ev);

						velocityTracker.addMovement(ev);
						// 1000 gives velocities in pixels per second, the same unit as the minimum
						// fling velocity.
						velocityTracker.computeCurrentVelocity(1000);

						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
						if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity)) {
							// Velocities are negated, so a finger moving right at 2000 px/s
							// arrives as a velocity of -2000.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
		}
		// Every event is consumed, so the detector keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}
}
