/*
 * Adds multi-touch pointer tracking to the single-pointer detector. It keeps the id of one active
 * pointer and switches to another when that pointer lifts. Before delegating each event, it
 * resolves the id to the index that getEventX and getEventY read.
 */
package cn.garteno.dylan.photoview.library.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import e1.PointerIndexUtil;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends CupcakeGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	public int activePointerId = INVALID_POINTER_ID;
	public int activePointerIndex = 0;

	public EclairGestureDetector(Context context) {
		super(context);
	}

	@Override
	public float getEventX(MotionEvent e) {
		// An index that is invalid for this event makes getX throw, and the primary pointer's
		// coordinate is used instead.
		try {
			return e.getX(activePointerIndex);
		} catch (Exception e1) {
			return e.getX();
		}
	}

	@Override
	public float getEventY(MotionEvent e) {
		try {
			return e.getY(activePointerIndex);
		} catch (Exception e1) {
			return e.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Masking strips the pointer index bits, so ACTION_POINTER_UP matches whichever pointer
		// lifted.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = PointerIndexUtil.getPointerIndex(ev.getAction());
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					// If index 0 lifts, index 1 takes over, otherwise index 0. Resetting lastX and
					// lastY to the new pointer keeps the next move's delta from jumping.
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
		}

		// With no active pointer, id 0 is looked up. findPointerIndex returns -1 if that id is
		// absent, and the coordinate getters then fall back.
		activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}
}
