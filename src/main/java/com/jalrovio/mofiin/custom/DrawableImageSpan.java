/*
 * Inline image span that draws its drawable centred vertically on the surrounding text and reports
 * the drawable's width as its advance. draw and getSize share one drawable through a weak
 * reference, and getDrawable is called again only after the collector clears it.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class DrawableImageSpan extends ImageSpan {

	private WeakReference<Drawable> cachedDrawable;

	public DrawableImageSpan(Context context, int drawableRes) {
		super(context, drawableRes);
	}

	/**
	 * Returns the drawable, kept through a weak reference and fetched again once it was collected.
	 */

	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = cachedDrawable;
		Drawable d = null;

		if (wr != null)
			d = wr.get();
		if (d == null) {
			d = getDrawable();
			cachedDrawable = new WeakReference<>(d);
		}

		return d;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text,
			int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getCachedDrawable();
		canvas.save();
		int drawableHeight = b.getIntrinsicHeight();
		int fontAscent = paint.getFontMetricsInt().ascent;
		int fontDescent = paint.getFontMetricsInt().descent;
		// vertically centre the drawable against the font metrics
		int transY = bottom - b.getBounds().bottom + (drawableHeight - fontDescent + fontAscent) / 2;
		// With bottom 100, bounds bottom 40, height 40, ascent -30 and descent 10, the offset (40
		// - 10 - 30) / 2 is 0, so the drawable's top lands at 60.
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text,
			int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getCachedDrawable();
		Rect rect = d.getBounds();

		// The line metrics come from the text paint and not from the drawable, so the image leaves
		// the line height unchanged.
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			fm.ascent = fmPaint.ascent;
			fm.descent = fmPaint.descent;

			fm.top = fmPaint.top;
			fm.bottom = fmPaint.bottom;
		}

		return rect.right;
	}
}
