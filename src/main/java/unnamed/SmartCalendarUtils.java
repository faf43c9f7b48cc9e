/*
 * Finds Chinese date and time expressions in a message and turns them into millisecond timestamps
 * plus their character span in the message. parse first marks blanks, then runs two
 * word-replacement stages. The first rewrites words and numerals into digits and the symbols '-',
 * '#', ':', '~'; the second rewrites relative words into %NNNN$ tokens; after each stage
 * remapMarks carries the per-character marks onto the rewritten text. Each match of
 * dateTimeCombinedPattern is split at '~' into a range and passed to recognizeTime, which applies
 * clock time, then calendar date, then relative tokens to a Calendar and marks the characters it
 * used. The marks are mapped back to original positions, where ParseResult.extract cuts out the
 * marked span; the replacement tables come from loadFromHardCode, and the static partialMatch flag
 * carries the last recognizeTime outcome into parse.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartCalendarUtils {
	/**
	 * One recognized timestamp with the span of message text it came from; timeMillis -1 and
	 * result null mean nothing was recognized.
	 */
	public static class ParseResult {
		/**
		 * Trailing words that trimSuffix strips from the extracted text, tried in this order on
		 * each pass.
		 */
		public static String[]	suffixes = { "下个", "下一个" };

		public long			timeMillis;
		public String		result;
		public int			startIndex, endIndex;
		public ParseResult() {
			result = null;
			timeMillis = -1;
			startIndex = endIndex = -1;
		}

		/**
		 * conditions holds the per-character marks of the original message, with the mark in the
		 * low byte and flag bits above it. The scan keeps the first position whose low byte
		 * exceeds the stored value, then widens to the nearest unmarked or punctuation character
		 * on each side. Example: marks [0,4,4,5,5,0] over 0..6 give p=3, b=1, e=5, so result is
		 * characters 1 to 4.
		 */
		final void extract(String sms, int posStart, int posEnd, short[] conditions) {
			int p = -1, s = 0;
			for (int i = posStart; i < posEnd; ++i)
				if ((conditions[i] & 0xFF) > s) {
					p = i;
					s = conditions[i];
				}

			// With no marked character in the range, result, startIndex and endIndex keep their
			// unset values.
			if (-1 == p)
				return;

			// widen around the strongest mark until an unmarked or punctuation character
			int e = posEnd, b = posStart;
			// If no stop character is found going back, b stays at posStart.
			for (int k = p; k >= posStart; --k)
				if (0 == (conditions[k] & 0xFF) || (conditions[k] & punctuation) == punctuation) {
					b = k + 1;
					break;
				}
			// e is exclusive: the first stop character, or posEnd.
			for (e = p; e < posEnd; ++e)
				if (0 == (conditions[e] & 0xFF) || (conditions[e] & punctuation) == punctuation)
					break;

			this.result = sms.substring(b, e);
			startIndex = b;
			endIndex = e;
			trimSuffix();
		}

		/**
		 * Repeats passes until one strips nothing, so stacked suffixes all go; endIndex moves back
		 * with each cut. Example: text ending in 下个下个 loses both copies over two passes, and the
		 * third pass ends the loop.
		 */
		public void trimSuffix() {
			for (;;) {
				int iWord = 0;
				for (; iWord != suffixes.length; ++iWord) {
					String suffix = suffixes[iWord];
					if (result.endsWith(suffix)) {
						result = result.substring(0, result.length() - suffix.length());
						endIndex -= suffix.length();
						break;
					}
				}

				// A span emptied by stripping turns result into null and stops the loop.
				if (endIndex <= startIndex) {
					result = null;
					break;
				}
				if (iWord == suffixes.length)
					break;
			}
			log(3, TAG, this.toString());
		}

		@Override
		public String toString() {
			if (result == null)
				return "null";
			// Prints startIndex, the exclusive endIndex, then the text.
			return String.format("[%1$d, %2$d] %3$s", startIndex, endIndex, result);
		}
	}

	final static String	TAG						= "tagorewang:SmartCalendarUtils";

	/**
	 * Characters that markSpaces marks as markBlanks.
	 */
	private static final String	blanks					= " ";
	/**
	 * Characters the combined pattern accepts around '~' and between the date and time parts.
	 */
	private static final String	blankChars				= " ";
	// relative units are written as %NNNN$ after normalization
	private static final String	relativePeriodExpression	= "(%([0-9]{4})\\$)";

	// condition bits collected while recognizing an expression
	private static final int	conditionTime			= 1;
	private static final int	conditionDate			= 2;
	/**
	 * applyRelativeUnit returns conditionPreciseTime for period-of-day tokens and
	 * conditionAmbiguousTime for the other relative tokens.
	 */
	private static final int	conditionPreciseTime	= 16;
	private static final int	conditionAmbiguousTime	= 32;

	// per-character marks
	private static final short	markNone				= 0;
	private static final short	markBlanks				= 1;
	private static final short	markAmbiguousTime		= 2;
	private static final short	markPreciseTime			= 3;
	private static final short	markAbsoluteDate		= 4;
	private static final short	markTimeOfDay			= 5;
	/**
	 * punctuation and markNextDay are flag bits above the low byte, so they combine with a mark;
	 * extract compares only the low byte and stops at characters carrying the punctuation bit.
	 */
	private static final int	punctuation				= 0x100;
	/**
	 * Tested on the last character of a date match in parseAbsoluteDate, where it makes a
	 * single-field date without '#' invalid.
	 */
	private static final int	markNextDay				= 0x200;

	/**
	 * Negative turns off log and logLong and makes the mark-dumping helpers return null; otherwise
	 * messages below this level are dropped.
	 */
	private static int	logLevel				= -1;
	private static final	Pattern colonTimePattern		= Pattern
		.compile(
			"([0-9]{1,2}:)+[0-9]{1,2}");

	/**
	 * One or two groups of up to three digits and a colon, then a colon, 半 or up to three digits,
	 * e.g. "8:30::" from 8点30分 or "3:半" from 3点半. Fields longer than two digits are rejected later
	 * by isInvalidTime.
	 */
	private static final Pattern	timeOfDayPattern		= Pattern
		.compile(
			"(([0-9]{1,3}:){1,2}(:|半|[0-9]{0,3}))");

	/**
	 * Optional year and month, each ending in '-', then up to two day digits and a required '#',
	 * e.g. "2014-5-1#" from 2014年5月1日.
	 */
	private static final Pattern	datePattern				= Pattern
		.compile(
			"([0-9]{4}-){0,1}([0-9]{1,2}-){0,1}([0-9]{0,2})[#]");

	/**
	 * One or two segments, each optionally preceded by '~' with blanks around it; a segment is
	 * relative tokens, an optional date, blanks or further tokens, and an optional time. Every
	 * part is optional, so find also returns empty matches, which recognizeTime rejects.
	 */
	private static final Pattern	dateTimeCombinedPattern	= Pattern
		.compile(
			String.format(
				"(((%1$s)*~(%2$s)*|)%3$s){1,2}",
				blankChars,
				blankChars,
				String.format(
					"(%1$s*(%2$s|)(%3$s|%4$s)*(%5$s|))",
					relativePeriodExpression,
					datePattern.pattern(),
					blankChars,
					relativePeriodExpression,
					timeOfDayPattern.pattern())));

	private static final	Pattern[]		numberPatterns	= {
		Pattern.compile("[0-9]+[.:。：#]+"),
		Pattern.compile("([0-9]+[.。])+([0-9]+)"),
										};

	/**
	 * The second stage runs on the first stage's output, so its keys use rewritten forms: 星期一
	 * becomes 周1, 周日 becomes 周#, and 下月 becomes 下-, which is why those keys appear.
	 */
	private static final WordReplacer		firstStageReplacer	= new WordReplacer(),
		secondStageReplacer = new WordReplacer();

	/**
	 * Set by every recognizeTime call and read in parse right after the second half of a range; it
	 * is false only when that call fell back to acceptEmptyResult.
	 */
	private static boolean					partialMatch		= false;

	/**
	 * True when a clock time or date was parsed, or when an ambiguous relative token was applied;
	 * a period-of-day token alone, which yields only conditionPreciseTime, is not enough.
	 */
	private static boolean hasTimeFlag(int conditions) {
		return 0 != (conditions & (conditionTime | conditionDate))
			|| (conditions & (conditionPreciseTime | conditionAmbiguousTime)) == (conditionPreciseTime | conditionAmbiguousTime)
			|| 0 != (conditions & conditionAmbiguousTime);
	}

	/**
	 * Decides whether an expression stands on its own. A date plus anything else passes; a bare
	 * date passes only if the expression contains '-', so "5#" fails while "5-1#" passes. A clock
	 * time passes only with an ambiguous relative token, so "8:" alone fails and "%1001$8:" (明天8点)
	 * passes.
	 */
	private static boolean shouldAcceptResult(int conditions, String result) {
		if (0 != (conditions & conditionDate)) {
			if (conditions != conditionDate)
				return true;
			
			if(result.contains("-"))
				return true;
			}
		if ((conditions & (conditionPreciseTime | conditionAmbiguousTime)) == (conditionPreciseTime | conditionAmbiguousTime)
			&& 0 != (conditions & conditionTime))
			return true;

		if (0 != (conditions & conditionAmbiguousTime) && 0 != (conditions & conditionTime))
			return true;

		return false;
	}

	/**
	 * The key's thousands digit picks the unit and the rest is the offset: 2008 gives unit 2,
	 * offset 8. Unit 1 adds days, 2 picks a weekday, 3 adds months, 4 sets a period of day.
	 * Returns 0 when the token is skipped: a weekday next to an explicit date, or a period the
	 * hour contradicts. Unit 4 returns conditionPreciseTime, every other unit
	 * conditionAmbiguousTime.
	 */
	private static int applyRelativeUnit(Calendar base, int key, boolean hasTime,
		boolean hasDate) {
		// the thousands digit selects the unit, the rest is the offset
		int unit = key / 1000;
		int val = key - unit * 1000;
		switch (unit) {
		case 1:
			addDays(base, key, val);
			break;
		case 2:
			if (hasDate)
				return 0;
			addWeekDays(base, key, val);
			break;
		case 3:
			addMonths(base, key, val, hasDate);
			break;
		case 4:
			if (!updateByPeriodOfToday(base, key, val, hasTime))
				return 0;
			break;
		}
		return 4 == unit ? conditionPreciseTime
			: conditionAmbiguousTime;
	}

	/**
	 * Works on the slice of keyMarks starting at markStart. Clock time is parsed before the date
	 * so a date without a time can default to 9:00, and relative tokens come last so they shift
	 * values already set: "%1001$8:" sets 8:00 today, then adds a day.
	 */
	private static long recognizeTime(long time, String timeExpression, short[] keyMarks,
		int markStart, int markCount, boolean acceptEmptyResult) {
			Calendar result = Calendar.getInstance();
			result.setTimeInMillis(time);
			log(
						2,
						TAG,
						"recognize base: ", formatCalendar(result),
					" normalized: ", timeExpression);
			short[] marks = null;
			// The slice is copied unless it is the whole array, and the copy is written back only
			// at the end, so a slice rejected with -1 never changes keyMarks.
			if(markStart == 0 && markCount == keyMarks.length)
				marks = keyMarks;
				else {
						marks = new short[markCount];
						for(int i = 0; i != markCount; ++i)
							marks[i] =keyMarks[i +markStart];
			}
		boolean hasTime = parseAbsoluteTime(result, timeExpression, marks);

		boolean hasDate = parseAbsoluteDate(result, timeExpression, hasTime, marks);
		int conditions = 0;
		if (hasTime)
			conditions |= conditionTime;

		if (hasDate) {
			conditions |= conditionDate;

		}
		// Scans for %NNNN$ tokens: '%' with '$' five characters later. A non-numeric key is
		// swallowed by the catch, and i jumps to pivot whether or not a token was found.
		char[] ca = timeExpression.toCharArray();
		for (int i = 0, l = ca.length; i != l; ++i) {
			if ('%' != ca[i])
				continue;
			int pivot = i + 5;
			if (pivot < l
				&& '$' == ca[pivot])
				try {
					int key = Integer.valueOf(timeExpression.substring(i + 1, pivot));
					int cond = applyRelativeUnit(result, key, hasTime, hasDate);
					if (0 != cond) {
						conditions |= cond;
						// The whole token, '%' through '$', gets the precise or ambiguous mark so
						// extract can find it later in the original text.
						for (int j = i; j <= pivot; ++j)
							marks[j] =cond == conditionPreciseTime ? markPreciseTime
								: markAmbiguousTime;
					}
				} catch (Exception e) {
				}
			i = pivot;
		}
		// Defaults to true; only a rejected expression let through by acceptEmptyResult clears it.
		partialMatch = true;
		if (!shouldAcceptResult(conditions, timeExpression)) {
		
				if (acceptEmptyResult)
					partialMatch = false;
				else
					return -1;
				}

		if (marks != keyMarks) {
				for (int i = 0; i != markCount; ++i)
					keyMarks[markStart + i] =marks[i];
		}

		// With acceptEmptyResult a bare "10:" still returns 10:00 here, but a bare period token
		// such as "%4014$" returns -1.
		return hasTimeFlag(conditions) ? result.getTimeInMillis() : -1;
	}

	/**
	 * Debug helper that keeps only the characters whose mark is nonzero; null when logging is off
	 * or the lengths differ.
	 */
	private static String extractMarkedText(String text, short[] marks) {
		if (logLevel < 0)
			return null;

		if (text == null || marks == null || text.length() != marks.length)
			return null;

		StringBuilder result = new StringBuilder();

		for (int i = 0, l = text.length(); i != l; ++i)
			if (marks[i] != 0)
				result.append(text.charAt(i));

		return result.toString();
	}

	/**
	 * Shifts by whole 24-hour periods in milliseconds, computed in int: offset 2 adds 172800000.
	 */
	private static Calendar addDays(Calendar base, int id, int offset) {
		log(2, TAG, "nextDay: ", offset);
		base.setTimeInMillis(base.getTimeInMillis() + offset * 24 * 3600 *1000);
		log(2, TAG, formatCalendar(base));
		return base;
	}

	/**
	 * preserve is hasDate. With no explicit date the day resets to the 1st, so %3001$ (下月) on the
	 * 20th lands on the 1st of next month. %3001$5# (下月5号) keeps the 5th, one month on.
	 */
	private static Calendar addMonths(Calendar base, int id, int offset, boolean preserve) {

		log(2, TAG, "nextMonth: ", offset);
		base.add(Calendar.MONTH, offset);
		if(!preserve)
		base.set(Calendar.DAY_OF_MONTH, 1);
		log(2, TAG, formatCalendar(base));
		return base;
	}

	/**
	 * Marks the first occurrence of expr in from as markTimeOfDay, then sets the fields. split
	 * drops trailing empty strings, so "8:30::" gives two fields (8:30:00) and "8:" one. A single
	 * field is the hour unless expr ends in "::", a minute from 分, and then the hour becomes 0:
	 * "15::" gives 00:15:00. 半 counts as 30.
	 */
	private static void setTimeOfDay(Calendar to, String from, String expr, short[] marks) {
		int pivot = from.indexOf(expr);
		int lastPivot = expr.length() + pivot;
		String[] fields = expr.split(":");
		int fieldCount = fields.length;
		if (fieldCount > 0) {
			int count = pivot;
			while (count != lastPivot)
				marks[count++] = markTimeOfDay;

			int[] timeFields = new int[fieldCount];
			for (int id = 0; id != fieldCount; ++id) {
				// A two-character field starting with 半 leaves the last character of expr
				// unmarked.
				if (fields[id].startsWith("半")) {
					timeFields[id] = 30;
					if (2 == fields[id].length())
						marks[lastPivot - 1] = 0;
				} else
					timeFields[id] = Integer.parseInt(fields[id]);
			}
			if (1 == fieldCount) {
				to.set(Calendar.HOUR_OF_DAY, 0);
				to.set(Calendar.MINUTE, 0);
				to.set(Calendar.SECOND, 0);
				if (expr.endsWith("::"))
					to.set(Calendar.MINUTE, timeFields[0]);
				else
					to.set(Calendar.HOUR_OF_DAY, timeFields[0]);
			} else if (2 == fieldCount) {
				to.set(Calendar.HOUR_OF_DAY, timeFields[0]);
				to.set(Calendar.MINUTE, timeFields[1]);
				to.set(Calendar.SECOND, 0);
			} else if (3 == fieldCount) {
				to.set(Calendar.HOUR_OF_DAY, timeFields[0]);
				to.set(Calendar.MINUTE, timeFields[1]);
				to.set(Calendar.SECOND, timeFields[2]);
			}
		}
	}

	/**
	 * Copies marks between the texts before and after a replacement stage. Forward,
	 * newmarks[map[i]] takes marks[i], and positions skipped between entries take the previous
	 * source mark: map [0,3] gives newmarks[0..2]=marks[0], newmarks[3]=marks[1]. With restore,
	 * each newmarks[i] takes marks[map[i]]. A null array or length mismatch makes it do nothing.
	 */
	private static void remapMarks(short[] marks, short[] newmarks, short[] map, boolean restore) {
		if (marks == null || newmarks == null || map == null)
			return;

		if (!restore) {
			if (marks.length != map.length)
				return;
			int pivot = 0;
			for (int i = 0, l = marks.length; i != l; ++i) {
				++pivot;
				if (pivot < map[i])
					for (pivot = pivot; pivot != map[i]; ++pivot)
						newmarks[pivot] = marks[i - 1];
				pivot = map[i];
				newmarks[pivot] = marks[i];
			}
			} else {
			if(newmarks.length !=map.length){
				return;
			}
			for (int i = 0, l = newmarks.length; i != l; i++)
							newmarks[(i)] = marks[map[i]];
		}
	}

	/**
	 * Tries datePattern matches in order until one validates; the base time is saved first so a
	 * failed match can be rolled back. Calendar fields are lenient, so the set date is formatted
	 * and must end with the last number given: "2-30#" rolls past February, formats as a March
	 * date not ending in 30, and is rejected. A validated date without a clock time is set to
	 * 09:00:00.
	 */
	private static boolean parseAbsoluteDate(Calendar base, String normalized, boolean hasTime,
		short[] marks) {
			long pivot = base.getTimeInMillis();
		boolean matched = false;
		Matcher matcher = datePattern.matcher(normalized);
		int bp = 0, ep = 0;
		while (!matched && matcher.find()) {
								String matched_string = matcher.group();
			if (null == matched_string)
				continue;
			// The span comes from the first occurrence of the matched text, not from the matcher's
			// position.
			bp = normalized.indexOf(matched_string);
			ep = bp + matched_string.length();
			int lastPivot = ep - 1;
			boolean hasDay = 
				0 != (marks[lastPivot] & markNextDay);
					// The '#' is cut off; a match that is only '#' is skipped.
					int pind = matched_string.lastIndexOf("#");
					boolean hasMonthDay = -1 != pind;
			matched_string = hasMonthDay ? matched_string.substring(0, pind) : matched_string;
			if (matched_string.length() == 0)
				continue;
			
			String[] fields = matched_string.split("-");
			int fieldCount = fields.length;
			if (fieldCount > 0) {
				// The span is marked as a date up front and cleared again if validation fails.
				for (int count = bp; count != ep; ++count)
					marks[count] = markAbsoluteDate;
				int[] dateFields = new int[fieldCount];
				for (int id = 0; id != fieldCount; ++id) {
					// 半 as a date field counts as 15.
					if (fields[id].startsWith("半")) {
						dateFields[id] = 15;
						if (2 == fields[id].length())
							marks[lastPivot] = 0;
					} else
						dateFields[id] = Integer.parseInt(fields[id]);
				}
				String dateFormat = "yyyy-MM-dd";
								boolean invalid = false;
				// A single field is a day when '#' followed it; otherwise it is a month set to its
				// 1st and checked in MM format.
				if (1 == fieldCount) {
					if (hasMonthDay) {
						base.set(Calendar.DAY_OF_MONTH, dateFields[0]);
						invalid = isOutOfRange(dateFields[0], 1, 31);
						} else if (hasDay)
						invalid = true;
					else {
						base.set(Calendar.MONTH, dateFields[0] - 1);
						base.set(Calendar.DAY_OF_MONTH, 1);
						dateFormat = "MM";
						invalid = isOutOfRange(dateFields[0], 1, 12);
					}
				} else if (2 == fieldCount) {
					base.set(Calendar.MONTH, dateFields[0] - 1);
					base.set(Calendar.DAY_OF_MONTH, dateFields[1]);
					invalid = isOutOfRange(dateFields[0], 1, 12) || isOutOfRange(dateFields[1], 1, 31);
					} else if (3 == fieldCount) {
					int year = dateFields[0];
					// A year under 100 takes the base's century: 14 in 2014 gives 2014.
					if (year < 100)
						year = dateFields[0] + base.get(Calendar.YEAR) / 100 * 100;
					base.set(Calendar.YEAR, year);
					base.set(Calendar.MONTH, dateFields[1] - 1);
					base.set(Calendar.DAY_OF_MONTH, dateFields[2]);
					invalid = isOutOfRange(dateFields[1], 1, 12) || isOutOfRange(dateFields[2], 1, 31);
				}
				if (!invalid) {
					String result = DateFormatter.format(dateFormat, base.getTime());
								String expr = String.valueOf(dateFields[fieldCount - 1]);
					log(2, TAG, "parseAbsoluteDate month / day: ", expr, " result date: ", result);
					matched = result.endsWith(expr);
				}
				if (matched) {
					if (!hasTime) {
						base.set(Calendar.HOUR_OF_DAY, 9);
						base.set(Calendar.MINUTE, 0);
						base.set(Calendar.SECOND, 0);
					}
					log(2, TAG, "parseAbsoluteDate: ", formatCalendar(base), " updated");
				} else {
					log(2, TAG, "parseAbsoluteDate: ", formatCalendar(base));

					int pp = bp;
					while (pp != ep)
						marks[pp++] =markNone;
					// Restores the saved time so a rejected match leaves base unchanged for the
					// next try.
					base.setTimeInMillis(pivot);
				}
			}
		}
		return matched;
	}

	/**
	 * Takes timeOfDayPattern matches in order; the first one isInvalidTime accepts is applied, and
	 * each rejected one has its characters unmarked. Positions come from indexOf, so the first
	 * occurrence of the text is used.
	 */
	private static boolean parseAbsoluteTime(Calendar base, String text, short[] marks) {
		boolean matched = false;
		Matcher matcher = timeOfDayPattern.matcher(text);
				String matched_string = null;
		Finder: do
			if (matcher.find() && (null != (matched_string = matcher.group()))) {
				int b = text.indexOf(matched_string), l = matched_string.length();
				if (!isInvalidTime(text, matched_string)) {
					matched = true;
					log(2, TAG, "parseAbsoluteTime: ", matched_string);
					break Finder;
				}
				int pp = b;
				while (pp != b + l)
					marks[pp++] =markNone;
			} else
				break;
		while (true);

		if (matched) {
					if (null != matched_string)
				setTimeOfDay(base, text, matched_string, marks);
			log(2, TAG, "parseAbsoluteTime: ", formatCalendar(base), matched ? " updated" : "");
		}

		return matched;
	}

	/**
	 * Bounds are inclusive: with 0..24 both 0 and 24 are in range.
	 */
	private static boolean isOutOfRange(int value, int min, int max) {
		return min > value || max < value;
	}

	/**
	 * Counts from the Sunday of the current week (DAY_OF_WEEK 1): offsets 1..7 run Monday to
	 * Sunday and 8..14 the following week. On a Wednesday (day 4), offset 1 moves back 2 days and
	 * offset 8 forward 5 days. The clock time is kept.
	 */
	private static Calendar addWeekDays(Calendar base, int id, int offset) {
		log(2, TAG, "nextWeekDay: ", offset);
		int day = base.get(Calendar.DAY_OF_WEEK);
		base.setTimeInMillis(base.getTimeInMillis() + 
			((offset) - (day - 1)) * 24 * 3600 * 1000);
		log(2, TAG, formatCalendar(base));
		return base;
	}

	/**
	 * ambiguous is whether a clock time was parsed. Offsets above 24 carry 100 and force that
	 * hour: 112 gives 12, and 124 gives 24, which the lenient Calendar rolls to 00 next day. With
	 * no clock time the period sets its hour at zero minutes: 下午 gives 14:00. With one, an
	 * afternoon or evening period adds 12 to an hour up to 12 (3:00 becomes 15:00), 晚上 moves an
	 * hour of 5 or less to the next day, and a morning period with an hour past 12 returns false.
	 */
	private static boolean updateByPeriodOfToday(Calendar base, int id, int offset, boolean ambiguous) {
		log(2, TAG, "updateByPeriodOfToday, default hour: ", offset);
		if (24 < offset) {
			base.set(Calendar.HOUR_OF_DAY, offset - 100);
			if (!ambiguous) {
				base.set(Calendar.MINUTE, 0);
				base.set(Calendar.SECOND, 0);
			}
			} else if (ambiguous) {
			int morning = base.get(Calendar.HOUR_OF_DAY);
			if (12 < offset) {
				if (20 == offset && 5 >= morning)
					base.set(Calendar.HOUR_OF_DAY, morning + 24);
				else {
					if (12 >= morning)
						morning += 12;
					base.set(Calendar.HOUR_OF_DAY, morning);
				}
			} else if (12 < morning)
				return false;
					} else {
			base.set(Calendar.HOUR_OF_DAY, offset);
			base.set(Calendar.MINUTE, 0);
			base.set(Calendar.SECOND, 0);
		}
		log(2, TAG, formatCalendar(base));
		return true;
	}

	/**
	 * Marks each character found in blanks as markBlanks; returns null without marking when the
	 * lengths differ.
	 */
	private static short[] markSpaces(String text, short[] marks) {
		if (text == null || marks == null || text.length() != marks.length)
			return null;
		char[] ca = text.toCharArray();
		for (int i = 0, l = ca.length; i != l; ++i)
			if (-1 != blanks.indexOf(ca[i]))
				marks[i] = markBlanks;
		return marks;
	}

	/**
	 * Checks one time match: any field longer than two characters fails, a lone hour must be
	 * 0..24, and hour:minute[:second] must be 0..23 and 0..59. A lone minute field, ending "::",
	 * is valid only when hasNextDayMarker finds a matching token in text, the whole expression.
	 */
	private static boolean isInvalidTime(String text, String timeExpression) {
		String[] fields = timeExpression.split(":");
		int fieldCount = fields.length;
		boolean invalid = true;
		if (fieldCount > 0) {
			int[] timeFields = new int[fieldCount];
			for (int id = 0; id != fieldCount; ++id) {
				if (2 < fields[id].length())
					return true;
				if (fields[id].startsWith("半"))
					timeFields[id] = 30;
				else
					timeFields[id] = Integer.parseInt(fields[id]);
			}
			if (1 == fieldCount) {
				if (timeExpression.endsWith("::")) {
					if (!isOutOfRange(timeFields[0], 0, 59)) {
						if (!hasNextDayMarker(text))
							invalid = true;
						else
							invalid = false;
					} else
						invalid = true;
				} else
					invalid = isOutOfRange(timeFields[0], 0, 24);
			} else if (2 == fieldCount) {
				invalid = isOutOfRange(timeFields[0], 0, 23) || isOutOfRange(timeFields[1], 0, 59);
				} else if (3 == fieldCount)
				invalid =
					isOutOfRange(timeFields[0], 0, 23) || isOutOfRange(timeFields[1], 0, 59)
						|| isOutOfRange(timeFields[2], 0, 59);
		}
		return invalid;
	}

	/**
	 * Drops the message when logging is off or level is below logLevel; otherwise hands format and
	 * args to Logger2.
	 */
	final static void log(int level, String tag, String format, Object... args) {
		if (logLevel < 0 || level < logLevel)
			return;
		Logger2.print(level, tag, format, args);
	}

	/**
	 * Returns the first index whose entry equals mark; -1, or a value not present, yields the
	 * array length. parse uses it to turn positions in rewritten text back into original
	 * positions.
	 */
	private static int indexOfMark(short[] marks, int mark) {
		for (int pivot = 0, l = marks.length; pivot != l; ++pivot)
			if (-1 == mark)
				return l;
			else if (marks[pivot] == mark)
				return pivot;
		return marks.length;
	}

	private static String marksToString(short[] marks) {
		if (logLevel < 0)
			return null;
		StringBuilder result = new StringBuilder();
		for (int i = 0, l = marks.length; i != l; ++i)
			result.append(marks[i]);
		return result.toString();
	}

	private static String marksToArrayString(short[] marks) {
		if (logLevel < 0)
			return null;
		StringBuilder result = new StringBuilder("[");
		for (int i = 0, l = marks.length; i != l; ++i)
			result.append(marks[i]).append(i == l - 1 ? ']' : ',');
		return result.toString();
	}

	/**
	 * Empty string for null, otherwise yyyy-MM-dd HH:mm:ss.
	 */
	public static String formatDateTime(Date date) {
		return date == null ? "" : DateFormatter.format("yyyy-MM-dd HH:mm:ss", date);
	}

	public static String formatMillis(long millis) {
		return formatDateTime(new Date(millis));
	}

	public static String formatCalendar(Calendar base) {
		return base == null ? "" : formatDateTime(base.getTime());
	}

	/**
	 * Fills both replacement tables that parse relies on. First-stage rules turn units and
	 * numerals into symbols and digits, e.g. 8点30分 into "8:30::" and 5月1日 into "5-1#".
	 * Second-stage rules turn relative words into %NNNN$ tokens for applyRelativeUnit. With doLog
	 * each table is prepared and dumped.
	 */
	public static void loadFromHardCode(boolean doLog) {
	
			WordReplacer.addReplacement(firstStageReplacer, "点钟", "点");
			WordReplacer.addReplacement(firstStageReplacer, "明早", "明天早上");
			WordReplacer.addReplacement(firstStageReplacer, "明晚", "明天晚上");
			WordReplacer.addReplacement(firstStageReplacer, "今早", "今天早上");
			WordReplacer.addReplacement(firstStageReplacer, "今晚", "今天晚上");
			WordReplacer.addReplacement(firstStageReplacer, "明天一早", "明天早上");
			WordReplacer.addReplacement(firstStageReplacer, "星期", "周");
			WordReplacer.addReplacement(firstStageReplacer, "本星期", "周");
			WordReplacer.addReplacement(firstStageReplacer, "这星期", "周");
			WordReplacer.addReplacement(firstStageReplacer, "本周", "周");
			WordReplacer.addReplacement(firstStageReplacer, "这周", "周");
			WordReplacer.addReplacement(firstStageReplacer, "下星期", "下周");
			WordReplacer.addReplacement(firstStageReplacer, "下个", "下");
			WordReplacer.addReplacement(firstStageReplacer, "下一个", "下");
			WordReplacer.addReplacement(firstStageReplacer, "年", "-");
			WordReplacer.addReplacement(firstStageReplacer, "月", "-");
			WordReplacer.addReplacement(firstStageReplacer, "日", "#");
			WordReplacer.addReplacement(firstStageReplacer, "号", "#");
			WordReplacer.addReplacement(firstStageReplacer, "点", ":");
			WordReplacer.addReplacement(firstStageReplacer, "：", ":");
			WordReplacer.addReplacement(firstStageReplacer, "时", ":");
			WordReplacer.addReplacement(firstStageReplacer, "分", "::");
			WordReplacer.addReplacement(firstStageReplacer, "到", "~");
			WordReplacer.addReplacement(firstStageReplacer, "至", "~");
			WordReplacer.addReplacement(firstStageReplacer, "或", "~");
			WordReplacer.addReplacement(firstStageReplacer, "零", "0");
			WordReplacer.addReplacement(firstStageReplacer, "一", "1");
			WordReplacer.addReplacement(firstStageReplacer, "二", "2");
			WordReplacer.addReplacement(firstStageReplacer, "两", "2");
			WordReplacer.addReplacement(firstStageReplacer, "三", "3");
			WordReplacer.addReplacement(firstStageReplacer, "四", "4");
			WordReplacer.addReplacement(firstStageReplacer, "五", "5");
			WordReplacer.addReplacement(firstStageReplacer, "六", "6");
			WordReplacer.addReplacement(firstStageReplacer, "七", "7");
			WordReplacer.addReplacement(firstStageReplacer, "八", "8");
			WordReplacer.addReplacement(firstStageReplacer, "九", "9");
			WordReplacer.addReplacement(firstStageReplacer, "十", "10");

			if (doLog) {
				TableUtils.prepare(firstStageReplacer.table, true);
				logLong(4, TAG, TableUtils.dump(firstStageReplacer.table));
			}

			// Unit 2 keys 1..7 are this week and 8..21 later weeks; unit 4 keys hold an hour, plus
			// 100 when it overrides a parsed hour (正午 12, 午夜 24).
			WordReplacer.addReplacement(secondStageReplacer, "今天", "%1000$");
			WordReplacer.addReplacement(secondStageReplacer, "明天", "%1001$");
			WordReplacer.addReplacement(secondStageReplacer, "后天", "%1002$");
			WordReplacer.addReplacement(secondStageReplacer, "大后天", "%1003$");
			WordReplacer.addReplacement(secondStageReplacer, "周1", "%2001$");
			WordReplacer.addReplacement(secondStageReplacer, "周2", "%2002$");
			WordReplacer.addReplacement(secondStageReplacer, "周3", "%2003$");
			WordReplacer.addReplacement(secondStageReplacer, "周4", "%2004$");
			WordReplacer.addReplacement(secondStageReplacer, "周5", "%2005$");
			WordReplacer.addReplacement(secondStageReplacer, "周6", "%2006$");
			WordReplacer.addReplacement(secondStageReplacer, "周#", "%2007$");
			WordReplacer.addReplacement(secondStageReplacer, "周天", "%2007$");
			WordReplacer.addReplacement(secondStageReplacer, "周末", "%2006$");
			WordReplacer.addReplacement(secondStageReplacer, "下周1", "%2008$");
			WordReplacer.addReplacement(secondStageReplacer, "下周2", "%2009$");
			WordReplacer.addReplacement(secondStageReplacer, "下周3", "%2010$");
			WordReplacer.addReplacement(secondStageReplacer, "下周4", "%2011$");
			WordReplacer.addReplacement(secondStageReplacer, "下周5", "%2012$");
			WordReplacer.addReplacement(secondStageReplacer, "下周6", "%2013$");
			WordReplacer.addReplacement(secondStageReplacer, "下周#", "%2014$");
			WordReplacer.addReplacement(secondStageReplacer, "下周天", "%2014$");
			WordReplacer.addReplacement(secondStageReplacer, "下周末", "%2013$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周1", "%2015$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周2", "%2016$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周3", "%2017$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周4", "%2018$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周5", "%2019$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周6", "%2020$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周#", "%2021$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周天", "%2021$");
			WordReplacer.addReplacement(secondStageReplacer, "下下周末", "%2020$");
			WordReplacer.addReplacement(secondStageReplacer, "下月", "%3001$");
			WordReplacer.addReplacement(secondStageReplacer, "下-", "%3001$");
			WordReplacer.addReplacement(secondStageReplacer, "明年", "%3012$");
			WordReplacer.addReplacement(secondStageReplacer, "凌晨", "%4006$");
			WordReplacer.addReplacement(secondStageReplacer, "早上", "%4008$");
			WordReplacer.addReplacement(secondStageReplacer, "上午", "%4010$");
			WordReplacer.addReplacement(secondStageReplacer, "中午", "%4012$");
			WordReplacer.addReplacement(secondStageReplacer, "正午", "%4112$");
			WordReplacer.addReplacement(secondStageReplacer, "下午", "%4014$");
			WordReplacer.addReplacement(secondStageReplacer, "下班", "%4018$");
			WordReplacer.addReplacement(secondStageReplacer, "傍晚", "%4018$");
			WordReplacer.addReplacement(secondStageReplacer, "晚上", "%4020$");
			WordReplacer.addReplacement(secondStageReplacer, "午夜", "%4124$");

			if (doLog) {
				TableUtils.prepare(secondStageReplacer.table, true);
				logLong(4, TAG, TableUtils.dump(secondStageReplacer.table));
			}
	}

	/**
	 * Splits content into 512-character chunks, each logged with its start and end offsets.
	 */
	static void logLong(int level, String tag, String content) {
		if (logLevel < 0 || level < logLevel)
			return;
		int pivot = 0;

		while (pivot + 512 < content.length()) {
			Logger2.debug(tag,new Object[]{
				String.format(
						"[%1$d,%2$d] %3$s",
						pivot,
						pivot + 512,
						content.substring(pivot, pivot + 512))});
			pivot += 512;
		}
		if (pivot < content.length())
			Logger2.debug(tag, new Object[] {
					String.format("[%1$d,%2$d] %3$s", pivot, content.length() - 1, content.substring(pivot))
					});
	}

	/**
	 * Looks for a %NNNN$ token whose character at i+2, the key's second digit, is '1'; tokens are
	 * stepped over as in recognizeTime.
	 */
	private static boolean hasNextDayMarker(String text) {
		char[] ca = text.toCharArray();
		for (int i = 0, l = ca.length; i != l; ++i)
			if ('%' == ca[i]) {
				int pivot = i + 5;
				if (pivot < l && '$' == ca[pivot])
					if ('1' == (ca[i + 2])) {
						return true;
					}
				i = pivot;
			}
		return false;
	}

	/**
	 * Returns one pair per accepted expression: the first part, and for a '~' range the second
	 * part or null. An exception stops parsing and is logged, and the pairs found so far are
	 * returned.
	 */
	public static List<Pair<ParseResult, ParseResult>> parse(long base, String text) {
		List<Pair<ParseResult, ParseResult>> result = new ArrayList<Pair<ParseResult, ParseResult>>();
		try {
			log(4, TAG, "parse sms message: ", text);
			// marks and map are indexed by original character, newmarks and newmap by first-stage
			// text, normalizedMarks by the final text.
			short[] marks = new short[text.length()];
			short[] map = new short[text.length()], newmap = null, newmarks = null, normalizedMarks = null;
			String normalized = text;
			markSpaces(text, marks);
			normalized = firstStageReplacer.replace(normalized, marks, map);
			log(3, TAG, marksToString(marks));
			log(2, TAG, marksToArrayString(map));
			newmap = new short[normalized.length()];
			newmarks = new short[normalized.length()];
			remapMarks(marks, newmarks, map, false);

			normalized = secondStageReplacer.replace(normalized, newmarks, newmap);
			log(3, TAG, marksToString(newmarks));
			log(2, TAG, marksToArrayString(newmap));

			normalizedMarks = new short[normalized.length()];

			remapMarks(newmarks, normalizedMarks, newmap, false);
			log(2, TAG, "parse normalized: ", normalized);
			log(3, TAG, marksToString(normalizedMarks));
			// Matches are searched in the fully rewritten text, so p is a position there.
			Matcher matcher = dateTimeCombinedPattern.matcher(normalized);
			int pp = 0, p = 0;
			String[] timeExpressionFields = null;
			while (matcher.find()) {
				MatchResult matchResult = matcher.toMatchResult();
				String timeExpression = matchResult.group();
				p = matchResult.start();
				ParseResult time1 = new ParseResult();
				// A '~' splits the match into a range; pp is the tilde's offset inside the match.
				if (-1 != (pp = timeExpression.indexOf("~"))) {
						timeExpressionFields = new String[2];
					timeExpressionFields[0] = timeExpression.substring(0, pp);
					timeExpressionFields[1] = timeExpression.substring(pp + 1);
					time1.timeMillis =
						recognizeTime(
							base,
							timeExpressionFields[0],
							normalizedMarks,
							p,
							timeExpressionFields[0].length(),
							false);
					log(2, TAG, "parse: ", formatMillis(time1.timeMillis));
				} else {
					time1.timeMillis = recognizeTime(base, timeExpression, normalizedMarks, p, timeExpression.length(), false);
					timeExpressionFields = null;
				}

				ParseResult time2 = null;

				if (null != timeExpressionFields) {
					time2 = new ParseResult();
					// The second part starts from the first part's time when that succeeded: in
					// 明天8点到10点, "%1001$8:~10:" puts 10:00 on the same tomorrow. acceptEmptyResult
					// lets a bare time like "10:" count here.
					time2.timeMillis =
						recognizeTime(
							-1 == time1.timeMillis ? base : time1.timeMillis,
							timeExpressionFields[1],
							normalizedMarks,
							p + pp +
								1,
							timeExpressionFields[1].length(),
							true);
					log(2, TAG, "parse: ", formatMillis(time2.timeMillis));
				}
				// carry the marks back to the positions of the original text
				remapMarks(normalizedMarks, newmarks, newmap, true);
				remapMarks(newmarks, marks, map, true);
				log(4, TAG, marksToString(marks));
				log(4, TAG, "parse result: ", extractMarkedText(text, marks));
				// d is the original index of the match start, found by looking up p in newmap and
				// the result in map. pp is reused as the original index of '~', or is derived from
				// the array lengths when there is no range.
				int d = indexOfMark(map, indexOfMark(newmap, p));
				pp = indexOfMark(map, indexOfMark(newmap, -1 == pp ? -1 : p + pp));
				Pair<ParseResult, ParseResult> pair = null;
				// The first part is extracted between d and pp, the second from just past pp to
				// the end of the message; extract narrows each to its marked run.
				if (-1 != time1.timeMillis) {
					time1.extract(text, d, pp, marks);
					pair = new Pair<ParseResult, ParseResult>(time1, time2);
				}
				if (null != time2 && -1 != time2.timeMillis) {
					time2.extract(text, pp + 1, marks.length, marks);
					// When only the second part was recognized, it is kept alone if its
					// recognizeTime left partialMatch set, meaning it was accepted on its own.
					if (null == pair && partialMatch)
						pair = new Pair<ParseResult, ParseResult>(time2, null);
				}

				if (null != pair)
					result.add(pair);
			}
		} catch (Exception e) {
			Logger2.error(TAG, new Object[]{e.toString()});
		}
		return result;
	}
}
