/*
 * Turns every request outcome into a single result(isSuccess, msg, resultStr) call. success parses
 * the reply with AppHelper.getRequestBaseBean and passes on its success flag and msg. A reply that
 * does not parse is routed to fail, which always reports false with the request-error string.
 */
package com.ralbetec.babybus.timetheme.net;

import com.babaybus.android.fw.base.BaseApplication;
import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.net.Request;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.common.AppHelper;

/**
 * 描述：读取返回的 status 和 msg 的回调；没有返回或请求出错时为失败，msg 为请求出错的提示
 */
public abstract class BabyResultProcess implements Request.ResultProcess {

    @Override
    public void success(String resultStr, Object... extras) {
        BaseRespBean entity = AppHelper.getRequestBaseBean(resultStr);
        if (Helper.isNull(entity)) {
            // fail ignores its argument, so null is enough here. The unparsable reply text is
            // dropped, and subclasses see resultStr as null.
            fail(null);
        } else {
            // resultStr is the raw reply, so a subclass can parse its payload further, even when
            // isSuccess is false and msg holds the server's reason.
            result(entity.isSuccess(), entity.getMsg(), resultStr);
        }
    }

    @Override
    public void fail(Exception exception, Object... extras) {
        result(false, BaseApplication.getInstance().getString(R.string.errormsg_requesterror), null);
    }

    /**
     * @param resultStr 返回的数据，请求出错时为 null
     */
    protected abstract void result(boolean isSuccess, String msg, String resultStr);
}
