/*
 * Shows the most recent calls after a call ends: a title row for the newest call plus up to three
 * list rows, each with a name, date and type icon, and a native ad area. initViews binds the views
 * and starts a background query through CallLogHelper, and onResume queues another query a second
 * later. Each result is applied on the UI thread by showRecentCalls. The newest call is kept in
 * latestCall; tapping the recall text dials that number, and reportEvent tags logged events with
 * its call type.
 */
package com.plugin.calllive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.baseabs.AbsPluginActivity;
import com.plugin.pluginoutad.R;
import com.plugin.util.executor.ThreadPoolManager;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>最近的通话记录界面.</p>
 */

public class CallRecordActivity extends AbsPluginActivity {

    private final int typeNone = 0;
    /**
     * These are compared with CallLog.Calls.TYPE values: 1 incoming, 2 outgoing, and 3, the
     * platform's missed type, which is shown here as refused.
     */
    private final int typeCallIn = 1;
    private final int typeRecentItem = 1;
    private final int typeOutgoing = 2;
    private final int typeRefused = 3;

    private ImageView backIcon;
    private TextView recallText;    //通话记录的第一行
    private TextView titlePhoneText;
    private TextView titleDateText;
    private ImageView titleIcon;
    private LinearLayout firstRecordLayout; //通话记录条目布局
    private TextView firstPhoneText;
    private TextView firstDateText;
    private ImageView firstIcon;
    private LinearLayout secondRecordLayout;
    private TextView secondPhoneText;
    private TextView secondDateText;
    private ImageView secondIcon;
    private LinearLayout thirdRecordLayout;
    private TextView thirdPhoneText;
    private TextView thirdDateText;
    private ImageView thirdIcon;
    /**
     * Null until the first non-empty query result; it gates the recall click, the logged events
     * and the one-time show event.
     */
    private CallLogInfo latestCall;         //最新通话记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.calllive.CallRecordActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record);
        initViews();
        // renderAds reads Features_ID from the launching intent, which PhoneBroadcastReceiver sets
        // to "call".
        renderAds(findViewById(R.id.ad_root_view));
    }

    public void initViews() {
        backIcon = findViewById(R.id.iv_record_back);
        recallText = findViewById(R.id.tv_record_title_recall);
        titlePhoneText = findViewById(R.id.tv_record_title_phone_number);
        titleDateText = findViewById(R.id.tv_record_title_date);
        titleIcon = findViewById(R.id.iv_record_title);
        firstRecordLayout = findViewById(R.id.ll_recent_record_first);
        firstPhoneText = findViewById(R.id.tv_recent_record_phone_first);
        firstDateText = findViewById(R.id.tv_recent_record_date_first);
        firstIcon = findViewById(R.id.iv_first_record);
        secondRecordLayout = findViewById(R.id.ll_recent_record_second);
        secondPhoneText = findViewById(R.id.tv_recent_record_phone_second);
        secondDateText = findViewById(R.id.tv_recent_record_date_second);
        secondIcon = findViewById(R.id.iv_second_record);
        thirdRecordLayout = findViewById(R.id.ll_recent_record_third);
        thirdPhoneText = findViewById(R.id.tv_recent_record_phone_third);
        thirdDateText = findViewById(R.id.tv_recent_record_date_third);
        thirdIcon = findViewById(R.id.iv_third_record);

        recallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any record has loaded, the tap does nothing.
                if (latestCall == null) {
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL places the call to the latest number directly rather than opening
                // the dialer, and then the screen closes.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + latestCall.getNumber()));
                startActivity(intent);
                reportEvent("feature_Call_btn_click");
                finish();
            }
        });

        // This is the first load; onResume queues a second one, so the query runs twice on each
        // launch.
        loadRecentCalls();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.calllive.CallRecordActivity");
        super.onResume();
        // Reloads after a one-second delay, posted through a view so it runs on the UI thread, so
        // returning to the screen picks up newer calls.
        backIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRecentCalls();
            }
        }, 1000);
    }

    /**
     * 埋点“按钮点击”，“界面曝光”.<br>
     *
     * @param event feature_Call_btn_click
     *              feature_Call_show
     */
    private void reportEvent(String event) {
        // Call_ID is 1 for incoming, 0 for outgoing and 2 for type 3. Any other type logs the
        // event with no parameter, and nothing is logged while latestCall is null.
        Map<String, String> params = new HashMap<>(1);
        if (latestCall != null) {
            switch (latestCall.getType()) {
                case typeCallIn:
                    params.put("Call_ID", "1");
                    break;
                case typeOutgoing:
                    params.put("Call_ID", "0");
                    break;
                case typeRefused:
                    params.put("Call_ID", "2");
                    break;
                default:
                    break;
            }
            EventCollector.logEventWithParams(this, event, params);
        }
    }

    /**
     * 开启线程，读取通话记录数据库.<br>
     */
    private void loadRecentCalls() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A start time of 0 makes the helper look back 90 days; the query runs off the UI
                // thread, and only the view updates are sent back to it.
                final List<CallLogInfo> records = CallLogHelper.queryRecentCalls(CallRecordActivity.this, 0);
                if (records != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRecentCalls(records);
                        }
                    });
                }
            }
        });
    }

    /**
     * 展示最近通话记录.<br>
     *
     * @param records 通话记录集合
     */
    private void showRecentCalls(List<CallLogInfo> records) {
        // An empty result leaves every row as it was, including rows from an earlier load.
        int size = records.size();
        if (size >= 1) {//至少有一条,用作最顶部展示
            // Captured before latestCall is replaced, so the show event is logged once per
            // activity, on the first load that finds a call, and not on later reloads.
            boolean firstShow = latestCall == null;
            latestCall = records.get(0);
            // sizeType 0 selects the larger title icons; list rows use 1.
            bindRecord(titlePhoneText, titleDateText, titleIcon, latestCall, 0);
            // Overrides the red that bindRecord gives type 3 calls, so the title row always uses
            // the normal color.
            titlePhoneText.setTextColor(getResources().getColor(R.color.color_normal_phone_number));
            if (firstShow) {
                reportEvent("feature_Call_show");
            }
        }

        // The first list row repeats the newest call shown in the title; with 1 or 2 records the
        // unused rows are hidden.
        if (size == 1) {
            CallLogInfo firstRecord = records.get(0);
            firstRecordLayout.setVisibility(View.VISIBLE);
            secondRecordLayout.setVisibility(View.GONE);
            thirdRecordLayout.setVisibility(View.GONE);
            bindRecord(firstPhoneText, firstDateText, firstIcon, firstRecord, 1);
        } else if (size == 2) {
            CallLogInfo firstRecord = records.get(0);
            CallLogInfo secondRecord = records.get(1);
            firstRecordLayout.setVisibility(View.VISIBLE);
            secondRecordLayout.setVisibility(View.VISIBLE);
            thirdRecordLayout.setVisibility(View.GONE);
            bindRecord(firstPhoneText, firstDateText, firstIcon, firstRecord, 1);
            // If the second call has the same number as the first, the first call's name is
            // reused, so both rows show one name.
            String secondRecordName = pickDisplayName(firstRecord, secondRecord);
            bindRecordWithName(secondPhoneText, secondDateText, secondIcon, secondRecord, 1, secondRecordName);
        } else if (size > 2) {
            CallLogInfo firstRecord = records.get(0);
            CallLogInfo secondRecord = records.get(1);
            CallLogInfo thirdRecord = records.get(2);
            firstRecordLayout.setVisibility(View.VISIBLE);
            secondRecordLayout.setVisibility(View.VISIBLE);
            thirdRecordLayout.setVisibility(View.VISIBLE);
            bindRecord(firstPhoneText, firstDateText, firstIcon, firstRecord, 1);
            String secondRecordName = pickDisplayName(firstRecord, secondRecord);
            bindRecordWithName(secondPhoneText, secondDateText, secondIcon, secondRecord, 1, secondRecordName);
            // For the third row, the first record's name wins over the second when both match its
            // number; for example, numbers A, B, A show the first A's name in row three.
            String thirdRecordName = pickDisplayName(firstRecord, secondRecord, thirdRecord);
            bindRecordWithName(thirdPhoneText, thirdDateText, thirdIcon, thirdRecord, 1, thirdRecordName);
        }
    }

    private void bindRecord(TextView titleText, TextView dateText, ImageView iconView, CallLogInfo record, int sizeType) {
        titleText.setText(record.getName());
        dateText.setText(record.getDate());
        setCallIcon(iconView, record.getType(), sizeType);

        // Type 3 calls get a red title, and all others the normal color.
        if (record.getType() == typeRefused) {
            titleText.setTextColor(getResources().getColor(R.color.color_red_phone_number));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.color_normal_phone_number));
        }
    }

    /**
     * Same as bindRecord, but shows the given name instead of the record's own.
     */
    private void bindRecordWithName(TextView titleText, TextView dateText, ImageView iconView, CallLogInfo record, int sizeType, String name) {
        titleText.setText(name);
        dateText.setText(record.getDate());
        setCallIcon(iconView, record.getType(), sizeType);

        if (record.getType() == typeRefused) {
            titleText.setTextColor(getResources().getColor(R.color.color_red_phone_number));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.color_normal_phone_number));
        }
    }

    /**
     * Returns the name of whichever record supplies this row's title; numbers are compared as
     * exact strings.
     */
    private String pickDisplayName(CallLogInfo firstRecord, CallLogInfo middleRecord) {
        if (firstRecord.getNumber().equals(middleRecord.getNumber())) {
            return firstRecord.getName();
        } else {
            return middleRecord.getName();
        }
    }

    private String pickDisplayName(CallLogInfo firstRecord, CallLogInfo middleRecord, CallLogInfo lastRecord) {
        if (firstRecord.getNumber().equals(lastRecord.getNumber())) {
            return firstRecord.getName();
        } else if (middleRecord.getNumber().equals(lastRecord.getNumber())) {
            return middleRecord.getName();
        } else {
            return lastRecord.getName();
        }
    }

    /**
     * Unknown call types fall back to the incoming icon; a sizeType other than 0 or 1 leaves the
     * image unchanged.
     */
    private void setCallIcon(ImageView imageView, int callType, int sizeType) {
        if (sizeType == 1) {
            if (callType == typeCallIn) {
                imageView.setImageResource(R.drawable.calllive_in_recent);
            } else if (callType == typeOutgoing) {
                imageView.setImageResource(R.drawable.calllive_out_recent);
            } else if (callType == typeRefused) {
                imageView.setImageResource(R.drawable.calllive_refuse_recent);
            } else {
                imageView.setImageResource(R.drawable.calllive_in_recent);
            }
        } else if (sizeType == 0) {
            if (callType == typeCallIn) {
                imageView.setImageResource(R.drawable.calllive_in_title);
            } else if (callType == typeOutgoing) {
                imageView.setImageResource(R.drawable.calllive_out_title);
            } else if (callType == typeRefused) {
                imageView.setImageResource(R.drawable.calllive_refuse_title);
            } else {
                imageView.setImageResource(R.drawable.calllive_in_title);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen, skipping the base back handling.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.calllive.CallRecordActivity");
        super.onStart();
    }
}
