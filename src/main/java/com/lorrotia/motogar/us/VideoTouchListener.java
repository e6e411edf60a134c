/*
 * Reads touches on the video and keeps its state in the activity's touch fields: a short press and
 * release toggles the controls, while drags past touchSlop adjust brightness, volume or playback
 * position.
 */
package com.lorrotia.motogar.us;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

	final VideoViewActivity activity;
	
	VideoTouchListener(VideoViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float pointX = event.getX();
		float pointY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchDownX = pointX;
			activity.touchDownY = pointY;
			// touchStart keeps the press point for tap detection, while touchDown moves along with
			// each handled drag step.
			activity.touchStartX = (int) pointX;
			activity.touchStartY = (int) pointY;
			break;
		case MotionEvent.ACTION_UP:
			// A release more than touchSlop from the press point on either axis marks a drag;
			// isTap then returns to true for the next gesture.
			if (Math.abs(pointX - activity.touchStartX) > activity.touchSlop
					|| Math.abs(pointY - activity.touchStartY) > activity.touchSlop) {
				activity.isTap = false;
			}
			activity.touchDownX = 0;
			activity.touchDownY = 0;
			activity.touchStartX = 0;
			
			if (activity.isTap) {
				activity.toggleControls();
			}
			activity.isTap = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = pointX - activity.touchDownX;
			float deltaY = pointY - activity.touchDownY;
			float distanceX = Math.abs(deltaX);
			float distanceY = Math.abs(deltaY);

			boolean isVertical = false;
			// If neither axis passes touchSlop, or a distance equals it exactly, the move is
			// ignored and touchDown is kept, so small moves add up until one axis passes.
			if (distanceX > activity.touchSlop	&& distanceY > activity.touchSlop) {
				isVertical = distanceX < distanceY;
			} else if (distanceX < activity.touchSlop && distanceY > activity.touchSlop) {
				isVertical = true;
			} else if (distanceX > activity.touchSlop && distanceY < activity.touchSlop) {
				isVertical = false;
			} else {
				break;
			}
			
			// vertical swipes: left half brightness, right half volume; horizontal swipes seek
			if (isVertical) {
				if (pointX < activity.screenWidth / 2f) {
					if (deltaY > 0) {
						activity.decreaseBrightness(distanceY);
					} else if (deltaY < 0) {
						activity.increaseBrightness(distanceY);
					}
				} else {
					if (deltaY > 0) {
						activity.decreaseVolume(distanceY);
					} else if (deltaY < 0) {
						activity.increaseVolume(distanceY);
					}
				}
			} else {
				if (deltaX > 0) {
					activity.seekForward(distanceX);
				} else if (deltaX < 0) {
					activity.seekBackward(distanceX);
				}
			}
			
			// Moving the reference point here makes each later move apply only the distance since
			// this step.
			activity.touchDownX = pointX;
			activity.touchDownY = pointY;
			
			break;
		}
		return true;
	}
}
