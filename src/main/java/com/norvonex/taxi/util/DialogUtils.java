/*
 * Builds and shows the app's prompt dialogs from a single AlertDialog.Builder, with one show
 * method per prompt. Each method sets the texts and buttons it needs and passes this instance,
 * plus any call data, to a small listener class that does the button's work. The context and
 * progress dialog are static and shared with the listeners and CommentHandler, so the most
 * recently constructed instance decides which context they use.
 */
package com.norvonex.taxi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.Reservation;

/**
 * One builder serves every dialog. Anything a show method does not set keeps the value from the
 * previous call on this instance, except the GPS dialog's view and the call options' neutral
 * button, which are cleared after those dialogs are shown.
 */
public final class DialogUtils {
	/**
	 * Overwritten by every constructor call; CallDispatchListener, CommentHandler and
	 * showGpsDialog read it.
	 */
	static Context context;
	/**
	 * CommentHandler cancels this after showing a rating result, when it is not null.
	 */
	static ProgressDialog progressDialog;
	private AlertDialog.Builder builder;
	/**
	 * Created at class load, so the Handler binds to the looper of the thread that first touches
	 * DialogUtils.
	 */
	static Handler handler = new CommentHandler();

	// 为了显示提示对话框
	public DialogUtils(Context context) {
		DialogUtils.context = context;
		builder = new AlertDialog.Builder(context);
	}

	// 当前有未完成的操作
	public final void showUnfinishedWarning() {
		builder.setTitle("提示");
		builder.setMessage("当前有未完成的操作，请求失败。");
		builder.setCancelable(true);
		OnClickListener listener = new CancelClickListener(this);
		builder.setPositiveButton("知道了", listener);
		OpenOperationListener detailListener = new OpenOperationListener(this);
		builder.setNegativeButton("查看", detailListener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 单点选择对话框
	public final void showSingleChoice(int id) {

		SelectionListener selectionListener = new SelectionListener(this);

		builder.setTitle("请选择");
		// Item 0 starts checked, and the confirm listener receives this same SelectionListener
		// together with id.
		builder.setSingleChoiceItems(R.array.select_dialog_items, 0, selectionListener);
		builder.setPositiveButton(R.string.alert_dialog_ok, new SingleChoiceConfirmListener(this, selectionListener, id));
		builder.setNegativeButton(R.string.alert_dialog_cancel, new CancelClickListener(this));
		builder.create().show();
	}

	// 确认将当前选择的地址作为候车地址
	public final void showConfirmAddress(int op, String city, String county, String town, String address) {
		builder.setTitle("提示");
		builder.setMessage("确定使用此地址进行候车吗？");
		builder.setCancelable(true);
		// op and the four address parts go to ConfirmAddressListener unchanged; this method only
		// asks for confirmation.
		OnClickListener positiveButtonOnClick = new ConfirmAddressListener(this, op, city, county, town, address);
		builder.setPositiveButton("确定", positiveButtonOnClick);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 放弃发布提示
	public final void showDiscardPost(Activity activity) {
		builder.setTitle("提示");
		// Nothing else sets an icon, so every later dialog from this builder also shows this alert
		// icon.
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("确定放弃发布吗？已填写的内容将不能保存。");
		builder.setCancelable(true);
		OnClickListener positiveButtonOnClick = new DiscardPostListener(this, activity);
		builder.setPositiveButton("确定", positiveButtonOnClick);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 显示司机预约的提示
	public final void showReservationWarning(final Reservation reservation) {
		// Each detail starts on its own line, with a blank line between the warning sentence and
		// the first detail.
		String time = "\n\n预约时间：" + reservation.getReservationTime();
		String plate = "\n车牌号码：" + reservation.getPlateNumber();
		String phone = "\n车载电话：" + reservation.getVehiclePhone();

		String message = "您当前已处在被司机预约中！" + time + plate + phone;

		builder.setTitle("提示");
		builder.setMessage(message);
		// Not cancelable, so back does not dismiss it and the user must choose a button; this
		// setting also carries into later dialogs that do not set it.
		builder.setCancelable(false);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("知道了", listener);
		listener = new CancelReservationListener(this, reservation);
		builder.setPositiveButton("取消预约", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public final void showMessage(String message) {
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(true);
		OnClickListener listener = new CancelDialogListener(this);
		builder.setPositiveButton("知道了", listener);
		// The one button: an earlier dialog's negative button is cleared.
		builder.setNegativeButton(null, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 显示操作选择对话框
	public final void showCallOptions(final String phone, final int mapId, final int addrId) {

		// No title is set, so the title left by the previous dialog on this builder shows, e.g.
		// "提示" after showMessage.
		builder.setMessage("请选择操作");

		builder.setCancelable(true);

		OnClickListener openExtLocWindowListener = new ViewLocationListener(this, mapId, addrId);
		builder.setPositiveButton("查看对方位置", openExtLocWindowListener);
		OnClickListener callDriverListener = new CallDriverListener(this, phone);
		builder.setNeutralButton("拨打对方电话", callDriverListener);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		// Only this dialog has a neutral button; later dialogs on this builder get none.
		builder.setNeutralButton(null, null);
	}

	// 电话确认询问
	public final void showCallConfirm(final String phone, final String address, final String contacts, final int addresstype) {

		builder.setTitle("提示");
		builder.setMessage("您确定要拨打电话吗？");
		builder.setCancelable(true);

		// ConfirmCallListener takes addresstype before address and contacts, which differs from
		// this method's parameter order.
		OnClickListener call = new ConfirmCallListener(this, phone, addresstype, address, contacts);
		builder.setPositiveButton("确定", call);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 显示注销对话框
	public final void showCancelOrder() {

		// setCancelable is not called, so cancelability comes from the previous dialog; after
		// showReservationWarning or showWaitingWarning, back cannot dismiss this one.
		builder.setMessage("确定要注销吗?");
		builder.setTitle("提示");
		OnClickListener logOut = new LogoutListener(this);
		builder.setPositiveButton("确定", logOut);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 显示候车取消提示
	public final void showWaitingWarning(String orderTime) {

		String message = "您当前已经处于候车状态了！\n候车时间：" + orderTime;

		builder.setTitle("提示");
		builder.setMessage(message);
		// Not cancelable, so the only exits are cancelling the wait through CallDispatchListener
		// or closing the dialog.
		builder.setCancelable(false);
		OnClickListener listener = new CallDispatchListener(this);
		builder.setPositiveButton("取消候车", listener);
		listener = new CancelDialogListener(this);
		builder.setNegativeButton("知道了", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// GPS提醒
	public final void showGpsDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);

		// The inflated layout must contain a CheckBox with id chdonotshow; otherwise findViewById
		// returns null and both listeners receive null.
		View layout = inflater.inflate(R.drawable.alert_gps, null);

		final CheckBox chkBox = (CheckBox) layout.findViewById(R.id.chdonotshow);

		builder.setTitle("提高“我的位置”精度度");
		builder.setCancelable(true);
		// Both listeners hold the same CheckBox, so either button can read its checked state.
		OnClickListener openLocationServiceSettingListener = new GpsSettingsListener(this, chkBox);

		builder.setPositiveButton("设置", openLocationServiceSettingListener);
		builder.setView(layout);
		OnClickListener listener = new GpsCancelListener(this, chkBox);
		builder.setNegativeButton("取消", listener);
		builder.create();
		builder.show();
		// The view now belongs to the dialog shown; later dialogs on this builder get none.
		builder.setView(null);
	}

	// 显示提示框
	public final void showCancelCallDriver(final String phone) {
		builder.setTitle("提示");
		builder.setMessage("预约状态下取消候车，需要与司机联系沟通。\n确定要拨打司机电话吗？");
		builder.setCancelable(true);
		OnClickListener call = new CallDriverListener(this, phone);
		builder.setPositiveButton("确定", call);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("否", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 显示提示框
	public final void showCallDriver(final String phone) {
		builder.setTitle("提示");
		// The number is shown on its own line above the question.
		builder.setMessage(phone + "\n您确定要拨打司机的电话吗？");
		builder.setCancelable(true);
		OnClickListener call = new CallDriverListener(this, phone);
		builder.setPositiveButton("确定", call);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public final void showCallDriverWithName(final String name) {
		builder.setTitle("提示");
		// name is placed directly before the question with no separator.
		builder.setMessage(name + "您确定要拨打司机的电话吗？");
		builder.setCancelable(true);
		OnClickListener call = new CallDriverListener(this, name);
		builder.setPositiveButton("确定", call);
		OnClickListener listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 短信推荐
	public final void showSmsRecommend(String message) {

		builder.setTitle("发送短信推荐");
		// The displayed text comes from the send_sms_msg resource; the message argument is not
		// shown and goes only to SendSmsListener.
		builder.setMessage(context.getResources().getString(R.string.send_sms_msg));
		builder.setCancelable(true);
		OnClickListener listener = new SendSmsListener(this, message);
		builder.setPositiveButton("发送", listener);
		listener = new CancelClickListener(this);
		builder.setNegativeButton("取消", listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
