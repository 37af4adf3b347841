/*
 * Reads the raw number stored in a resource without converting units.
 */
package com.almevel.newpartybuildings.util;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtil {

    /**
     * 读取dimen资源中的数值（float格式的item，或带单位的dimen取其数字部分）
     */
    public static float getFloatFromResource(Context context, int resId) {
        TypedValue value = new TypedValue();
        // true resolves references, so an alias to another resource yields the final value.
        context.getResources().getValue(resId, value, true);
        // Float items are read as they are; for dimensions complexToFloat drops the unit, so 16dp
        // yields 16.0, not pixels.
        return value.type == TypedValue.TYPE_FLOAT ? value.getFloat() : TypedValue.complexToFloat(value.data);
    }
}
