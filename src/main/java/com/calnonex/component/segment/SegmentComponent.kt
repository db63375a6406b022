/*
 * Creates and configures a FaceSegmentView for painting a segmentation mask, using colours, brush
 * size and context taken from a listener object. setSegmentCallback stores that object, points the
 * cloud segment host at its address and then schedules view creation on the main thread.
 * conditionReady is called once the view is configured. onSegmentReady is called each time the
 * view reports a finger lift, after both modes have been re-enabled.
 */
package com.calnonex.component.segment

import com.cydelor.cloud.segment.SegmentHost
import com.cydelor.facesegment.FaceSegmentView
import com.calnonex.component.base.component.segment.ISegmentCallback
import com.calnonex.component.base.component.segment.ISegmentComponent
import com.calnonex.component.base.component.segment.ISegmentListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Description: 分割分量
 */
class SegmentComponent : ISegmentComponent, FaceSegmentView.ActionUpListener {
    private val scope = MainScope()

    /**
     * config and listener always hold the same object; listener keeps it under its callback type.
     */
    private var config: ISegmentListener? = null
    private var segmentView: FaceSegmentView? = null
    private var listener: ISegmentCallback? = null
    /**
     * The cloud segment host is set before the view is built.
     */
    override fun setSegmentCallback(config: ISegmentListener) {
        this.config = config
        // This assignment compiles only because ISegmentListener is a subtype of ISegmentCallback.
        this.listener = config
        SegmentHost.getInstance().setHost(config.segmentHost)
        // Calling this again replaces the config and launches a new view, dropping the reference
        // to the earlier one.
        initSegmentView()
    }

    override fun onActionUp() {
        // When the view has not been created yet, run is skipped and onSegmentReady is not called.
        segmentView?.run {
            this.enable(1)
            this.enable(2)
            listener?.onSegmentReady()
        }
    }

    /**
     * 初始化分割View
     */
    private fun initSegmentView() {
        // No view is created when no config has been set.
        val config = this.config ?: return
        // MainScope posts to the main thread, so segmentView is still null when this method
        // returns.
        scope.launch {
            // The view is built from config.context inside the coroutine, on the main thread.
            segmentView = FaceSegmentView(config.context)
            segmentView?.run {
                this.enableMagnifier(false)
                this.showPaintSize(false)
                //设置线的颜色
                this.setPaintColor(config.paintColor)
                //设置分割图颜色
                this.setCoverColor(config.coverColor)
                //设置分割图的颜色
                this.setMaskColor(config.maskColor)
                //设置ActionUp事件监听器
                this.setActionUpListener(this@SegmentComponent)
                //设置笔刷大小
                this.setPaintWidth(config.paintSize)
                //通知可以执行了
                listener?.conditionReady()
            }
        }
    }
}
