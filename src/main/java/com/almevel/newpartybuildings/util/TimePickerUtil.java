/*
 * Builds wheel-style date and time pickers from one shared helper and reports the chosen value, as
 * a formatted string, to the caller's context, which must implement CallBack. Each init method
 * builds a TimePickerView into the shared pvCustomTime field. It sets the opening date and the
 * allowed range, and wires the custom layout's finish and cancel buttons to that same field. Two
 * builders also check the picked date against the other bound, passed in as a string; they keep
 * the result in start/end or startdate/enddate and show a toast instead of calling back when the
 * order is wrong. destroy resets this shared state.
 */
package com.almevel.newpartybuildings.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * A single process-wide instance keeps the picker and the bounds between calls, so opening a new
 * picker replaces the previous one in pvCustomTime.
 */
public class TimePickerUtil {
    /**
     * Holds the last picker built by any init method; finish-button handlers set it to null after
     * submitting, and destroy also clears it.
     */
    public TimePickerView pvCustomTime;
    /**
     * Bounds used only by initTimePicker, the minute-level picker; whichever side fails the order
     * check is set back to null.
     */
    public Date start, end;
    /**
     * Bounds used only by the day-level initCustomTimePicker overload that takes begin and finish
     * strings.
     */
    public Date startdate, enddate;

    /**
     * 单例模式
     */
    public static final TimePickerUtil getInstance() {
        // Holder idiom: INSTANCE is created when TimePickerUtilHolder is first initialized, on the
        // first call here, and JVM class initialization runs that once even with concurrent
        // callers.
        return TimePickerUtilHolder.INSTANCE;

    }

    private static class TimePickerUtilHolder {
        private static final TimePickerUtil INSTANCE = new TimePickerUtil();
    }

    /**
     * Private, so getInstance is the only way to obtain the helper.
     */
    private TimePickerUtil() {

    }

    /**
     * Implemented by the Context passed to the init methods; each builder casts that context to
     * CallBack when a selection is reported, so a context without it fails with ClassCastException
     * at that moment.
     */
    public interface CallBack {
        void getDate(String selectDate);

    }

    /**
     * 时间选择器
     * isStartTime:true:开始时间,false:结束时间
     */
    public TimePickerView initTimePicker(Context context, String begin, String finish, Boolean isStartTime) {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        // Rewrites the calendar with its own year-to-minute fields, so the picker opens at the
        // current minute; since this calendar is also the lower bound, earlier times can't be
        // chosen.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH),
                selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December and the upper bound is 31 December
        // 2100, with the time of day left as getInstance gave it.
        endDate.set(2100, 11, 31);

        pvCustomTime = new TimePickerView.Builder(context, (date, view) -> {
            String selectDate = DateUtils.getDatetimeToString(date);
            if (isStartTime) {
                start = date;
                // finish is the other bound as text; when it is empty no end exists and any picked
                // start is reported.
                if (StringUtil.isNotEmpty(finish)) {
                    end = DateUtils.StringMinToDate(finish);
                } else {
                    end = null;
                }
                // Example: if finish parses to 10:30, picking 11:00 clears start with the
                // later-than toast, picking exactly 10:30 clears it with the same-time toast, and
                // picking 10:00 reports the string to the callback.
                if (start != null && end != null) {
                    if (start.getTime() > end.getTime()) {
                        start = null;
                        ToastUtils.showShort(context, "开始时间不能晚于结束时间");
                    } else if (start.getTime() == end.getTime()) {
                        start = null;
                        ToastUtils.showShort(context, "开始时间不能与结束时间相同");
                    } else {
                        ((CallBack) context).getDate(selectDate);
                    }
                } else {
                    ((CallBack) context).getDate(selectDate);
                }
            } else {
                // Mirror of the start branch: the picked date becomes end, begin supplies the
                // start, and on a bad order end is cleared instead of start.
                end = date;
                if (StringUtil.isNotEmpty(begin)) {
                    // The start string is parsed with StringMinToDate, the same parser as for
                    // finish, so both bounds compare at the same precision.
                    start = DateUtils.StringMinToDate(begin);
                } else {
                    start = null;
                }
                if (start != null && end != null) {
                    if (start.getTime() > end.getTime()) {
                        end = null;
                        ToastUtils.showShort(context, "开始时间不能晚于结束时间");
                    } else if (start.getTime() == end.getTime()) {
                        end = null;
                        ToastUtils.showShort(context, "开始时间不能与结束时间相同");
                    } else {
                        ((CallBack) context).getDate(selectDate);
                    }
                } else {
                    ((CallBack) context).getDate(selectDate);
                }

            }
        }).setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    // Finish calls returnData before dismissing, then clears pvCustomTime; the
                    // ObjUtil check skips all three steps when the field no longer holds a picker.
                    tvSubmit.setOnClickListener(view -> {
                        if (ObjUtil.isNotEmpty(pvCustomTime)) {
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                            pvCustomTime = null;
                        }
                    });
                    // Cancel only dismisses, leaving pvCustomTime pointing at this picker.
                    tvCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_d7d7d7))
                .build();

        return pvCustomTime;
    }

    /**
     * 时间选择器:type
     */
    public TimePickerView initCustomTimePicker(Context context, TimePickerView.Type type, boolean isStartCurrent) {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // With isStartCurrent the lower bound is the present second; otherwise it is 1 February
        // 1900, because month 1 is February in Calendar.
        if (isStartCurrent) {
            startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH),
                    selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), selectedDate.get(Calendar.SECOND));
        } else {
            startDate.set(1900, 1, 1);
        }

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        pvCustomTime = new TimePickerView.Builder(context, (date, view) -> {
            String selectDate = DateUtils.getDateToString(date);
            // Type ALL switches the output to getDatetimeToString1; every other type is formatted
            // with getDateToString.
            if (type.equals(TimePickerView.Type.ALL)) {
                selectDate = DateUtils.getDatetimeToString1(date);
            }
            ((CallBack) context).getDate(selectDate);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        if (ObjUtil.isNotEmpty(pvCustomTime)) {
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                            pvCustomTime = null;
                        }
                    });
                    // As in the other builders, cancel dismisses without clearing the shared
                    // field.
                    tvCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setType(type)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_d7d7d7))
                .build();
        return pvCustomTime;
    }

    /**
     * 时间选择器:固定type为YEAR_MONTH_DAY
     */
    public TimePickerView initCustomTimePicker(Context context, String begin, String finish, boolean isStartTime) {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Month 1 is February, so days before 23 February 2014 fall outside the range.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        pvCustomTime = new TimePickerView.Builder(context, (date, view) -> {
            String selectDate = DateUtils.getDateToString(date);
            if (isStartTime) {
                startdate = date;
                if (StringUtil.isNotEmpty(finish)) {
                    enddate = DateUtils.StringToDate(finish);
                } else {
                    enddate = null;
                }
                // Unlike the minute picker there is no equality branch: only a start strictly
                // later than the end is rejected, so a picked date equal to the other bound is
                // reported.
                if (startdate != null && enddate != null) {
                    if (startdate.getTime() > enddate.getTime()) {
                        startdate = null;
                        ToastUtils.showShort(context, "开始时间不能晚于结束时间");
                    } else {
                        ((CallBack) context).getDate(selectDate);
                    }
                } else {
                    ((CallBack) context).getDate(selectDate);
                }

            } else {
                // Mirror branch: the picked day becomes enddate, begin is parsed into startdate,
                // and enddate is cleared when the start comes later.
                enddate = date;
                if (StringUtil.isNotEmpty(begin)) {
                    // This picker parses bounds with StringToDate, not StringMinToDate as in the
                    // minute picker.
                    startdate = DateUtils.StringToDate(begin);
                } else {
                    startdate = null;
                }
                if (startdate != null && enddate != null) {
                    if (startdate.getTime() > enddate.getTime()) {
                        enddate = null;
                        ToastUtils.showShort(context, "开始时间不能晚于结束时间");
                    } else {
                        ((CallBack) context).getDate(selectDate);
                    }
                } else {
                    ((CallBack) context).getDate(selectDate);
                }

            }

        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        if (ObjUtil.isNotEmpty(pvCustomTime)) {
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                            pvCustomTime = null;
                        }
                    });
                    tvCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_d7d7d7))
                .build();

        return pvCustomTime;
    }

    /**
     * 时间选择器
     */
    public TimePickerView initPresionTimePicker(Context context, TimePickerView.Type type, boolean isEndCurrent) {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Lower bound is 1 February 1900, because Calendar months are zero-based.
        startDate.set(1900, 1, 1);
        // With isEndCurrent the upper bound is set to the present second, so later dates can't be
        // picked; otherwise endDate keeps the instant returned by getInstance.
        if (isEndCurrent) {
            endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH),
                    selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), selectedDate.get(Calendar.SECOND));
        }

        // Reports like the typed initCustomTimePicker, with no comparison against another bound
        // and no date fields stored.
        pvCustomTime = new TimePickerView.Builder(context, (date, view) -> {
            String selectDate = DateUtils.getDateToString(date);
            if (type.equals(TimePickerView.Type.ALL)) {
                selectDate = DateUtils.getDatetimeToString1(date);
            }
            ((CallBack) context).getDate(selectDate);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        if (ObjUtil.isNotEmpty(pvCustomTime)) {
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                            pvCustomTime = null;
                        }
                    });
                    tvCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setType(type)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_d7d7d7))
                .build();
        return pvCustomTime;
    }

    public void destroy() {
        // Resets only while a picker is still held; once a finish tap has cleared pvCustomTime,
        // the four date fields keep their values.
        if (ObjUtil.isNotEmpty(pvCustomTime)) {
            pvCustomTime = null;
            start = null;
            end = null;
            startdate = null;
            enddate = null;
        }
    }
}
