// Small working replacement of the slidedatetimepicker listener: the picked date and time, or a cancel.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public interface SlideDateTimeListener {
    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
