/*
 * Defines the contract between an editor screen and its presenter. The view exposes its activity,
 * image and video views, transform editor and root view, along with the current rotation, scale
 * and image path. It also offers hooks to show a preview, enable or disable controls, show
 * loading, and refresh. The presenter shows messages, gives the source path, and resets, loads and
 * saves the editing parameters.
 */
package com.cydelor.justshot.ui.editor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cydelor.bzmedia.widget.BZVideo4GifView;
import com.cydelor.common.ui.editor.CtrlTransEditorView;
import com.cydelor.justshot.ui.lifecycle.BaseView;
import com.cydelor.justshot.ui.lifecycle.PageLifecycle;

public class EditorContract {


    interface EditorView extends BaseView<EditorPresenter> {

        Activity getActivity();


        ImageView getLeftImage();

        ImageView getRightImage();

        BZVideo4GifView getVideoView();


        CtrlTransEditorView getTransEditor();



        View getRootView();


        /**
         * 获取当前图片水平旋转角度
         *
         * @return 旋转角度
         */
        float getRotation();

        /**
         * 获取当前图片水平缩放比例
         *
         * @return 缩放比例
         */
        float getScale();

        String getImagePath();


        void showPreview();


        void enableControls();

        void disableControls();


        void showLoading();

        void hideLoading();


        String getTitle();

        String getSubtitle();

        void refreshView();

    }


    /**
     * Extending PageLifecycle means every presenter must also take the page callbacks from
     * onCreate to onDestroy, plus Bundle state save and restore.
     */
    interface EditorPresenter extends PageLifecycle {
        void showMessage(String text);


        String getSourcePath();


        void onReset();

        /**
         * 加载参数
         */
        void onLoad();

        /**
         * 保存当前参数
         */
        void onSave();

        void onStart2();

        void onStop2();
    }


}
