/*
 * Static decimal helpers that wrap doubles in BigDecimal, using half-up rounding wherever a scale
 * is given. mean and standardDeviation use them to compute the average and the sample standard
 * deviation of an int array.
 */
package unnamed;

import java.math.BigDecimal;

public class DecimalMath {
	

	/**
	 * Dividing by one leaves the value unchanged and only applies the requested scale and
	 * rounding.
	 */
	public static BigDecimal round(double value, int largerOrEqual0) {
		return new BigDecimal(value).divide(new BigDecimal(1), largerOrEqual0, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal divide2(double dividend, double divisor, int largerOrEqual0) {
		return new BigDecimal(dividend).divide(new BigDecimal(divisor), largerOrEqual0, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal subtract2(double beSubtracted, double subtractor) {
		return new BigDecimal(beSubtracted).subtract(new BigDecimal(subtractor));
	}

	public static BigDecimal multiply2(double value1, double value2) {
		return new BigDecimal(value1).multiply(new BigDecimal(value2));
	}

	/**
	 * Both an empty array and a null array are rejected with NullPointerException. The int total
	 * is divided by the count at the given scale, so {1,2,4} with scale 2 gives 7/3 = 2.33.
	 */
	public static double mean(final int[] dataGroup, int scale) {
		if (null == dataGroup || 0 == dataGroup.length) {
			throw new NullPointerException("null == dataGroup || 0 == dataGroup.length");
		}

		int sum = 0;
		for (int data : dataGroup) {
			sum += data;
		}

		return divide2(sum, dataGroup.length, scale).doubleValue();
	}

	/**
	 * 标准差 standard deviation
	 */
	public static double standardDeviation(final int[] dataGroup, int scale) {
		if (null == dataGroup || 0 == dataGroup.length) {
			throw new NullPointerException("null == dataGroup || 0 == dataGroup.length");
		}

		// The deviations are measured from the mean after it has been rounded to scale, not from
		// the exact mean.
		double dataAverage = mean(dataGroup, scale);

		BigDecimal varianceSum = new BigDecimal(0.0);

		for (int data : dataGroup) {
			varianceSum = varianceSum.add(subtract2(data, dataAverage).pow(2));
		}

		// Dividing by n-1 gives the sample variance, so at least two values are needed. For
		// {1,2,4} at scale 2, the squared deviations from 2.33 sum to about 4.67, which gives 2.33
		// and a square root of about 1.53.
		double varianceAverage = varianceSum.divide(new BigDecimal(dataGroup.length - 1), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		// 根号
		return Math.pow(varianceAverage, 0.5);
	}
}
