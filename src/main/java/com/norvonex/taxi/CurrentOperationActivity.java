/*
 * Shows the user's current taxi request and lets them call the driver or cancel waiting. loadData
 * and cancelWaiting each show a progress dialog and start a runnable on a new thread,
 * CurrentOperationLoadRunnable or CurrentOperationStatusRunnable. Results come back through
 * CurrentOperationHandler, which is created during construction on the main thread and so handles
 * messages on the UI thread. The operation record, views and progressDialog are package-private
 * for those classes and for CurrentOperationClickListener, which handles the buttons, the detail
 * text and both title images.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.DialogUtils;
import com.norvonex.taxi.entity.OperationRecord;
import com.umeng.analytics.MobclickAgent;

/**
 * 当前叫车行程
 *
 */
public class CurrentOperationActivity extends Activity {
    LinearLayout emptyLayout;
    RelativeLayout mainLayout;
    ImageView leftButton;
    ImageView rightButton;
    TextView dispatchText;
    TextView vehicleNumText;
    TextView vehicleStateText;
    TextView statusText;
    TextView detailText;
    Button operationButton;
    Button youkeButton;
    Button reserveButton;
    Button waitingButton;
    /**
     * sendOperation reads the driver phone from this record, so calling it while the field is
     * still null throws NullPointerException.
     */
    OperationRecord operation;
    ServerApi dataModel;
    ProgressDialog progressDialog;
    View.OnClickListener clickListener = new CurrentOperationClickListener(this);
    Handler messageHandler = new CurrentOperationHandler(this);

    final void sendOperation() {
        new DialogUtils(this).showCallDriver(this.operation.getDriverPhone());
    }

    /**
     * This dialog cannot be canceled, unlike the one in loadData, so it stays up while the cancel
     * request runs.
     */
    final void cancelWaiting() {
        this.progressDialog = ProgressDialog.show(this, null, "正在取消候车，请稍后...",
                true, false);
        new Thread(new CurrentOperationStatusRunnable(this)).start();
    }

    final void loadData() {
        // This dialog can be canceled with back; canceling only hides it, and the loading thread
        // keeps running.
        this.progressDialog = ProgressDialog.show(this, null, "正在加载数据，请稍后...",
                true, true);
        new Thread(new CurrentOperationLoadRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currentoperation);

        ActivityStack.addActivity(this);

        this.dataModel = new ServerApi(this);
        this.emptyLayout = ((LinearLayout) findViewById(R.id.ll_null));
        this.mainLayout = ((RelativeLayout) findViewById(R.id.ll_Main));

        this.youkeButton = ((Button) findViewById(R.id.btnYouke));
        this.reserveButton = ((Button) findViewById(R.id.btnReserve));
        this.waitingButton = ((Button) findViewById(R.id.btnWaiting));

        this.dispatchText = ((TextView) findViewById(R.id.tv1));
        this.vehicleNumText = ((TextView) findViewById(R.id.tv2));
        this.vehicleStateText = ((TextView) findViewById(R.id.tv3));
        this.statusText = ((TextView) findViewById(R.id.tv4));
        this.detailText = ((TextView) findViewById(R.id.tvShow));
        this.operationButton = ((Button) findViewById(R.id.btnOperation));

        this.leftButton = ((ImageView) findViewById(R.id.title_left_button));
        this.rightButton = ((ImageView) findViewById(R.id.title_right_button));

        this.operationButton.setOnClickListener(this.clickListener);
        this.youkeButton.setOnClickListener(this.clickListener);
        this.reserveButton.setOnClickListener(this.clickListener);
        this.waitingButton.setOnClickListener(this.clickListener);
        this.detailText.setOnClickListener(this.clickListener);
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);

        // The first load starts after every listener is set, and it is not repeated on resume.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
