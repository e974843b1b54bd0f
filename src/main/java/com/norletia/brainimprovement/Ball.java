/*
 * A view that draws one numbered ball, with its fill colour picked by its state: shown, hidden,
 * expected or incorrect. hide, show, setExpected and setIncorrect all change the state through
 * setState, which repaints the ball. getDistance gives the distance from a point to the centre,
 * which can be compared with r.
 */
package com.norletia.brainimprovement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A numbered ball drawn as a circle of radius r around (x, y). It takes no touches itself, so the
 * layout that holds it receives them.
 */
public class Ball extends View {
	/**
	 * These states are also indexes into COLORS, so they must stay 0 to 3 in this order.
	 */
	protected static final int SHOWN=0;
	protected static final int HIDDEN=1;
	protected static final int EXPECTED=2;
	protected static final int INCORRECT=3;
	// one colour for each state above
	private static final int[] COLORS = {
			Color.rgb(30, 90, 200), Color.GRAY, Color.rgb(180, 90, 0), Color.rgb(200, 0, 0) };

	public int number;
	public int r;
	protected float x, y;
	/**
	 * Treated as bit flags; onDraw only tests bit 4.
	 */
	protected int type;
	protected int state = SHOWN;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Ball(Context context, int number, float x, float y, int r, int type) {
		super(context);
		this.number = number;
		this.x = x;
		this.y = y;
		this.r = r;
		this.type = type;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
	}

	public float getDistance(float x, float y) {
		// Euclidean distance from the centre. For example, a point at (13, 14) against a ball at
		// (10, 10) is 5 away.
		return (float) Math.hypot(x - this.x, y - this.y);
	}

	public void hide() {
		setState(HIDDEN);
	}

	public void show() {
		setState(SHOWN);
	}

	public boolean isHidden() {
		return state == HIDDEN;
	}

	// a ball that should have been touched
	public void setExpected() {
		setState(EXPECTED);
	}

	// the ball touched by mistake
	public void setIncorrect() {
		setState(INCORRECT);
	}

	protected void setState(int newState) {
		state = newState;
		// invalidate schedules onDraw, so the new colour appears on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(COLORS[state]);
		canvas.drawCircle(x, y, r, paint);
		// a hidden ball and an initial (fake) one, flag 4, show no number
		if (state != HIDDEN && (type & 4) == 0) {
			paint.setColor(Color.WHITE);
			// The text is as tall as the radius, and its baseline is lowered by r / 3 so the
			// number sits near the centre. r / 3 is integer division: both r = 30 and r = 31 give
			// y + 10.
			paint.setTextSize(r);
			canvas.drawText(Integer.toString(number), x, y + r / 3, paint);
		}
	}
}
