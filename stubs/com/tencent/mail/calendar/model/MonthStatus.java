// Stands in for com.tencent.mail.calendar.model.MonthStatus (an outside calendar library): the
// state of one month of a calendar, kept per month by the work-log engine.
package com.tencent.mail.calendar.model;

public class MonthStatus {
}
