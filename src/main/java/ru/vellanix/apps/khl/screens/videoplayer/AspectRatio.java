/*
 * Wraps an android.util.Rational behind a small abstract type, with DEFAULT fixed at 16:9; of() is
 * the only factory and always returns the private Rational-backed subclass.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.util.Rational;

abstract class AspectRatio {

	static final AspectRatio DEFAULT = of(16, 9);

	public AspectRatio() {
	}

	abstract float toFloat();

	static AspectRatio of(int numerator, int denominator) {
		return new RationalAspectRatio(numerator, denominator);
	}

	abstract Rational toRational();

	private static final class RationalAspectRatio extends AspectRatio {

		private final Rational ratio;

		RationalAspectRatio(int numerator, int denominator) {
			this.ratio = new Rational(numerator, denominator);
		}

		@Override
		float toFloat() {
			// A 0/0 Rational is NaN, and returning 0 keeps NaN from reaching callers that size
			// views from this value.
			if (ratio.isNaN()) {
				return 0;
			}
			return ratio.floatValue();
		}

		@Override
		Rational toRational() {
			return ratio;
		}
	}
}
