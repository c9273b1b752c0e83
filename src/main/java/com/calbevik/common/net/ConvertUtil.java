/*
 * Turns the server's code into a return value, so callers only handle data or null.
 */
package com.calbevik.common.net;

import android.content.Context;
import android.widget.Toast;

/**
 * Unwraps an answer: its data when the code is 200, else shows its msg and gives null.
 */
public class ConvertUtil {

    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    public <T> T convert(BaseModel<T> model) {
        // Only exactly 200 counts as success, so 401 or 500 gives null and a Toast. Callers must
        // still check for null, because data itself may be null on 200.
        if (model.getCode() == 200) {
            return model.getData();
        }
        Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
