/*
 * Inflates the recording screen and toggles a recording flag together with the tx_record label on
 * each tap. Pausing the page resets the flag and the label to the idle state.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

/**
 * 录制视频页（Video_Make_Activity 以平台 FragmentManager 加入 R.id.container）。
 * 这里没有相机：只有预览区和一个录制按钮，点一下开始、再点停止。
 */
public class Camera2VideoFragment extends Fragment implements View.OnClickListener {

    private TextView tx_record;
    private boolean mIsRecordingVideo;

    /**
     * Takes no arguments, and the fragment reads nothing from getArguments.
     */
    public static Camera2VideoFragment newInstance() {
        return new Camera2VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera2_video_screens, container, false);
        tx_record = (TextView) view.findViewById(R.id.tx_record);
        tx_record.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_record:
                // Flag and label change together, so the text always names the next action.
                mIsRecordingVideo = !mIsRecordingVideo;
                tx_record.setText(mIsRecordingVideo ? R.string.record_stop_screens : R.string.record_start_screens);
                break;
        }
    }

    @Override
    public void onPause() {
        // 离开页面即停止录制
        if (mIsRecordingVideo) {
            // Resetting here means a return to the page starts from the start label.
            mIsRecordingVideo = false;
            tx_record.setText(R.string.record_start_screens);
        }
        super.onPause();
    }
}
