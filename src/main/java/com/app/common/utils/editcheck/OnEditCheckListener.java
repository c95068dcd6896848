package com.app.common.utils.editcheck;

/**
 * OnEditCheckListener:
 * 输入校验的回调事件
 */
public interface OnEditCheckListener {

    /**
     * 拦截检测行为
     *
     * @param edit 校验类
     * @return true 拦截 false不拦截
     */
    boolean onEditCheckIntercept(EditTarget edit);

    /**
     * 拦截检测不通过的提示
     *
     * @param edit 校验类
     * @return true 拦截 false不拦截
     */
    boolean onEditPromptIntercept(EditTarget edit);

}
