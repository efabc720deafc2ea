/*
 * Shows a hailed taxi passed as a GetTaxi extra and lets the user raise or lower an offered amount
 * in steps of 5 before confirming, canceling, talking or choosing a drop-off address. Several
 * views, the taxi, the drop-off coordinates, the handler, the progress dialog and the context are
 * static, so ConfirmCarHandler and ConfirmCarClickListener can reach them without an instance.
 * onCreate clears the drop-off fields and wires one click listener. onResume fills the views from
 * the intent. onPause finishes the activity.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.entity.GetTaxi;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示叫车的详情信息
 *
 */
public class ConfirmCarActivity extends Activity {
    private static TextView nameText;
    static TextView moneyText;
    private static Button plusButton;
    private static Button subButton;
    Button cancelButton;
    Button confirmButton;
    Button talkButton;
    private TitleBar titleBar;
    private TextView plateText;
    private TextView phoneText;
    private TextView distanceText;
    private TextView directionText;
    private TextView colorText;
    private TextView addressText;
    private RelativeLayout addressLayout;
    /**
     * Cleared in onCreate so a drop-off point from an earlier instance does not carry over.
     */
    static String dropLng = "";
    static String dropLat = "";
    static GetTaxi taxi = null;
    static Handler handler = new ConfirmCarHandler();
    static ProgressDialog progressDialog;
    MyApplication app;
    private View.OnClickListener clickListener = new ConfirmCarClickListener(this);
    static Context activityContext;

    /**
     * Parses moneyText and adds 5 only while the value is below 50. From 45 it goes to 50 and then
     * stops; from 48 it becomes 53. Non-numeric text throws NumberFormatException.
     */
    public static void increaseMoney() {
        int oldValue = Integer.valueOf(moneyText.getText().toString());
        if (oldValue < 50)
            moneyText.setText(String.valueOf(oldValue += 5));
    }

    /**
     * Subtracts 5 while the value is above 0. From 5 it reaches 0, but from 3 it goes to -2 and
     * then stops.
     */
    public static void decreaseMoney() {
        int oldValue = Integer.valueOf(moneyText.getText().toString());
        if (oldValue > 0)
            moneyText.setText(String.valueOf(oldValue -= 5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmcar);
        // The static context is replaced by each new instance, as are the static views below.
        activityContext = this;
        dropLng = "";
        dropLat = "";

        app = (MyApplication) this.getApplication();

        ActivityStack.addActivity(this);

        this.titleBar = ((TitleBar) findViewById(R.id.title));
        this.titleBar.setTitle(getResources().getString(
                R.string.activity_title_confirmCar));
        this.titleBar.backListener(this);

        this.addressLayout = ((RelativeLayout) findViewById(R.id.more_main_item_address));

        nameText = (TextView) findViewById(R.id.tvName);
        moneyText = (TextView) findViewById(R.id.tvMoney1);
        plateText = (TextView) findViewById(R.id.tvVehicleNum);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        directionText = (TextView) findViewById(R.id.tvDirection);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        colorText = (TextView) findViewById(R.id.tvColor);
        addressText = (TextView) findViewById(R.id.tvAddress);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        talkButton = (Button) findViewById(R.id.btn_talk);
        subButton = (Button) findViewById(R.id.btnSub);
        plusButton = (Button) findViewById(R.id.btnPlus_five);

        this.cancelButton.setOnClickListener(this.clickListener);
        this.confirmButton.setOnClickListener(this.clickListener);
        this.talkButton.setOnClickListener(this.clickListener);
        this.addressLayout.setOnClickListener(this.clickListener);

        subButton.setOnClickListener(this.clickListener);

        plusButton.setOnClickListener(this.clickListener);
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
        // Because the activity finishes on pause, leaving the screen in any way ends it, and the
        // next visit rebuilds it from a new intent.
        finish();
    }

    @Override
    protected void onResume() {
        try {
            // The taxi is reread from the intent on every resume. If the extra is missing, taxi is
            // null, the first getter throws, and the catch leaves the views as the layout set
            // them.
            ConfirmCarActivity.taxi = (GetTaxi) getIntent()
                    .getParcelableExtra("com.norvonex.gettaxi");
            nameText.setText(taxi.getName());
            moneyText.setText(String.valueOf(taxi.getMoney()));
            plateText.setText(taxi.getVehicleNum());
            phoneText.setText(taxi.getPhone());
            distanceText.setText(String.valueOf(taxi.getDistance())
                    + " 米");

            int direction = taxi.getDirection();
            String directionString = "";

            // The direction in degrees chooses the heading text: 45 to 134 is west to east, 135 to
            // 224 north to south, 225 to 314 east to west, and anything else, including negatives
            // and values of 315 or more, is south to north. For example, 200 gives north to south.
            if ((direction < 315) && (direction >= 45)) {
                if (direction < 135)
                    directionString = "由西向东";
                else if (direction < 225)
                    directionString = "由北向南";
                else if (direction < 315)
                    directionString = "由东向西";
            } else {
                directionString = "由南向北";
            }
            directionText.setText(directionString);
            colorText.setText(taxi.getColor());

            // An empty address leaves the layout's text in place; a null address throws into the
            // catch.
            if (!taxi.getAddress().equals(""))
                addressText.setText(taxi.getAddress());
            // The drop-off point is taken only when its longitude is non-empty; otherwise the empty
            // values from onCreate remain.
            if (!taxi.getDropLng().equals("")) {
                dropLng = taxi.getDropLng();
                dropLat = taxi.getDropLat();
            }
        } catch (Exception e) {
            // Failures are only logged, and execution still reaches super.onResume, which Android
            // requires every onResume to call.
            e.printStackTrace();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
