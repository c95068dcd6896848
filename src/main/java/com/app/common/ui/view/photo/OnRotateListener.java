package com.app.common.ui.view.photo;

/**
 * Receives each rotation step as a delta in degrees, around the given focus point.
 */
interface OnRotateListener {
    /**
     * drawable 旋转时的监听接口
     *
     * @param degrees 增量值。
     */
    void onRotate(float degrees, float focusX, float focusY);

}
