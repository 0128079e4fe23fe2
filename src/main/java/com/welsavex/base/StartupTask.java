/*
 * super(8) selects the start-up behaviour in ActionFunction, while apply here serves the resume
 * chain.
 */
package com.welsavex.base;

import com.welsavex.base.net.HttpResult;

/**
 * As a start-up action (on IO) it deletes the photo copies of earlier runs (ActionFunction 8). In the
 * resume chain it answers whether the rate-us prompt is due: a result with data only when it is.
 */
public class StartupTask extends ActionFunction {
    public StartupTask() {
        super(8);
    }

    @Override
    public Object apply(Object tick) {
        HttpResult<Boolean> result = new HttpResult<>();
        // apply ignores its tick argument and builds a new HttpResult on each call, with data TRUE
        // when PromptDialog.due() holds and null otherwise.
        result.data = PromptDialog.due() ? Boolean.TRUE : null;
        return result;
    }
}
