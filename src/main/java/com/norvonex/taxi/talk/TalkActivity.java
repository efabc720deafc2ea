/*
 * Chat screen with one contact, for typed text and hold-to-talk voice messages. Text is stored in
 * the talk database, added to the shared message list and sent over the XMPP chat as a small JSON
 * object. Voice is recorded to a .spx file while the finger is down, then stored, listed and sent
 * by Smack file transfer, with progress reported to fileHandler. Static fields let
 * FileTransferHandler append incoming lines, and runnables posted on handler drive the hint popups
 * and level animation.
 */
package com.norvonex.taxi.talk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvonex.taxi.R;
import com.norvonex.taxi.adapter.ChatAdapter;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.TalkDataBaseAdapter;
import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.talk.xmpp.ConnectionManager;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.TimeUtils;
import com.gauss.recorder.VoiceRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public class TalkActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Static, so every instance and FileTransferHandler share them. FileTransferHandler adds
	 * incoming messages to messages and refreshes chatAdapter and chatListView.
	 */
	static ProgressDialog progressDialog;
	static Context context;
	static Chat chat = null;
	static String userName = "";
	static List messages = new ArrayList();	
	/**
	 * getConnection replaces this cache when it is null or disconnected, while onClick and
	 * onTouchEvent only test it.
	 */
	private static Connection connection = null;	
	static ChatAdapter chatAdapter;
	static ListView chatListView;
	static MessageListener messageListener = new IncomingMessageListener();
	private Button sendButton;
	
	EditText inputEditText;
	RelativeLayout bottomLayout;
	LinearLayout loadingLayout;
	LinearLayout recordingLayout;
	LinearLayout tooShortLayout;
	View popupView;
	TextView recordButton;
	ImageView toggleButton;
	ImageView volumeImage;
	private ImageView cancelImage;		
	private ImageView recordImage;
	private LinearLayout deleteLayout;
	
	/* 初始录音状态：未录音（1） */
	private int recordState = 1;
	/* 录音标志：用户点击录音但录音过程太短 */
	boolean tooShort = false;
	/* 自定义录音类*/
	private VoiceRecorder recorder = null;
	String placeholderText = null;
	/* 默认为语音输入模式 */
	boolean voiceMode = true;
	/* 语音结束时间 */
	private String voiceEndTime;	
	/* 语音开始时间 */
	private String voiceStartTime;
	/* 语音文件名 */
	private String voiceFileName;
	/* 用于录音开始和结束还有录音动画 */
	Handler handler = new Handler();
	/* 获取声音管理器 */
	AudioManager audioManager = null;
	/* 接收文件的保存位置 */
	File receivedFile;
	/* 文件接收请求 */
	FileTransferRequest fileRequest;	
	/**
	 * Built at field initialisation, so it is bound to the thread that creates the activity. Both
	 * progress tasks post to it from background threads. Its case 9 reads fileRequest and
	 * receivedFile, which must be set first.
	 */
	Handler fileHandler = new FileTransferHandler(this);
	
	/** 发送文本消息 */
	final void sendTextMessage(String text) {

		// Empty text, already trimmed by onClick, is neither stored nor sent, but the input box is
		// still cleared below.
		if (text.length() > 0) {
			
			String content = "";
			
			// This fixed waiting text goes to the peer as a fixed request line instead, while the
			// stored and displayed message keeps the original.
			if(text.equals("等待司机响应...")) {
				content = "用户招车请求！";
			} else {				
				content = text;
			}
			// Backslashes are doubled before quotes are escaped. For example, a"b becomes a\"b;
			// escaping quotes first would let the added backslash be doubled too.
			content = "{\"type\":\"text\",\"content\":\""
					+ content.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
			
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.voiceDuration = 0;
			chatMessage.user = userName;
			chatMessage.userId = PreferenceStore.getInt("userId", 0);
			chatMessage.type = 0;
			chatMessage.incoming = false;
			chatMessage.state = 0;
			// The local record holds plain text, not the JSON sent. Type 0 marks text here, and
			// onTouchEvent uses 2 for voice.
			chatMessage.content = text;
			chatMessage.time = TimeUtils.getCurrentDateTime();
			
			// persist to database
			database.open();
			database.insertTalk(chatMessage);
			database.close();

			// make it show at the message list
			messages.add(chatMessage);
			// A new ChatAdapter over the same list is attached on every send, then the list
			// scrolls to its last row.
			chatAdapter = new ChatAdapter(context, messages);
			chatListView.setAdapter(chatAdapter);
			chatAdapter.notifyDataSetChanged();
			chatListView.setSelection(chatListView.getCount() - 1);

			// deliver over network by xmpp
			try {
				// A send failure is only printed; the message is already stored and shown.
				chat.sendMessage(content);
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		// clean up the input box
		inputEditText.setText("");
	}
	
	/**
	 * Fetches a fresh connection from ConnectionManager when none is cached or the cached one has
	 * disconnected.
	 */
	static Connection getConnection() {
		if (connection == null || (!connection.isConnected())) {
			connection = ConnectionManager.getConnection();
		}
		return connection;
	}
	
	/** 建立与对方的会话，并注册消息监听 */
	static void openChat(String user) {
		// Two chats are created to the same contact address. The first carries messageListener and
		// is not kept; the second, without a listener, is stored in chat for sendTextMessage.
		ChatManager chatManager = getConnection().getChatManager();
		chatManager.createChat(user + "@aps1", messageListener);
		chat = chatManager.createChat(user + "@aps1", null);
	}
	
	TitleBar titleBar;
	TalkDataBaseAdapter database;
	/**
	 * Created and registered in onResume and unregistered in onPause, so those two calls must stay
	 * paired.
	 */
	private TalkReceiver messageReceiver;
	
	/**
	 * Stops the recorder and cancels pending callbacks, so AmplitudeTask stops reposting, and
	 * resets the icon. amplitude is not reset, so the next recording resumes the cycle. It needs a
	 * recorder, which exists once a press has started one.
	 */
	final void stopVoiceRecording() {
		recorder.setRecording(false);
		handler.removeCallbacks(stopRecordingTask);
		handler.removeCallbacks(amplitudeTask);
		volumeImage.setImageResource(R.drawable.amp1);
	}
	
	@Override
	public void onClick(View v) {
		// Only the send button is handled. Sending needs the cached connection to be connected,
		// because no reconnect is tried here.
		switch (v.getId()) {
		case R.id.btn_send:
			String msg = inputEditText.getText().toString().trim();

			if (connection != null && connection.isConnected()) {
				sendTextMessage(msg);
				break;
			} else {				
				Toast.makeText(context, "发送消息失败，请检查网络！", Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk);
		context = this;
		ActivityStack.addActivity(this);
		
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(userName);
		titleBar.backListener(this);
		
		chatListView = (ListView) this.findViewById(R.id.listview);
		sendButton = (Button) this.findViewById(R.id.btn_send);
		recordButton = (TextView) this.findViewById(R.id.btn_rcd);
		sendButton.setOnClickListener(this);	
		bottomLayout = (RelativeLayout) findViewById(R.id.btn_bottom);
		toggleButton = (ImageView) findViewById(R.id.ivPopUp);
		volumeImage = (ImageView) findViewById(R.id.volume);
		popupView = findViewById(R.id.rcChat_popup);
		recordImage = (ImageView) findViewById(R.id.img1);
		cancelImage = (ImageView) findViewById(R.id.sc_img1);
		deleteLayout = (LinearLayout) findViewById(R.id.del_re);
		recordingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		loadingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		tooShortLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		inputEditText = (EditText) findViewById(R.id.et_sendmessage);
		final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);		
		
		toggleButton.setOnClickListener(new InputToggleListener(this, inputMethodManager));
		
		// The record button's listener consumes nothing; recording itself is handled in
		// onTouchEvent.
		recordButton.setOnTouchListener(new NoOpTouchListener(this));
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Without extras the screen closes. Otherwise the contact is kept in the static userName,
		// and TalkLoadTask gets it plus isSend as "1" or "0".
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		} else {
			userName = extras.getString("user");
			boolean isSend = extras.getBoolean("isSend");
			
			new TalkLoadTask(this).execute(userName, isSend ? "1" : "0");
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	/**
	 * 监听系统默认的按键动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys adjust the music stream with on-screen UI and a feedback sound and are
		// reported handled; other keys get the default handling.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// 增大音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// 减小音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(messageReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		messageReceiver = new TalkReceiver();
		IntentFilter filter = new IntentFilter();
		// Highest priority for this action. A missing SD card only triggers a warning here;
		// onTouchEvent checks it again.
		filter.addAction("android.intent.action.taxi.talk");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(messageReceiver, filter);
		
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(this, "sd卡已拨出，对讲功能暂不可用！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are refused with a warning when storage is not mounted or the cached connection
		// is down. Only voice mode acts on them.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(this, "sd卡已拨出，对讲功能暂不可用！", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if (connection == null || (!connection.isConnected())) {
			Toast.makeText(context, "发送消息失败，请检查网络！", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		/* 在语音模式下 */
		if (voiceMode) {
			System.out.println("1");
			int[] location = new int[2];
			recordButton.getLocationInWindow(location); /* 录音按钮的位置 */
			int buttonYArea = location[1];
			int buttonXArea = location[0];
			deleteLayout.getLocationInWindow(location); /* 取消按钮的位置 */
			int deleteYArea = location[1];
			int deleteXArea = location[0];
			/* 手指按下：开始录音 */
			if (event.getAction() == MotionEvent.ACTION_DOWN && recordState == 1) {
				if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					Toast.makeText(this, "sd卡已拨出，对讲功能暂不可用！", Toast.LENGTH_LONG).show();
					return false;
				}
				System.out.println("2");
				/* 在按钮范围内才触发录音 */
				if (event.getY() > buttonYArea && event.getX() > buttonXArea) {
					System.out.println("3");
					// A press starts recording only below and right of the record button's
					// top-left corner; its other edges are not tested.
					recordButton.setBackgroundResource(R.drawable.chat_presstalk_button_focus);
					popupView.setVisibility(View.VISIBLE); /* 录音弹出框 */
					loadingLayout.setVisibility(View.VISIBLE); /* 录音准备提示 */
					recordingLayout.setVisibility(View.GONE); /* 录音中提示 */
					tooShortLayout.setVisibility(View.GONE); /* 录音时间过短提示 */
					/* 延时变为录制状态 */
					handler.postDelayed(new ShowRecordingHintTask(this), 300);
					recordImage.setVisibility(View.VISIBLE); /* 录音图标 */
					deleteLayout.setVisibility(View.GONE); /* 取消录音按钮 */
					// The start time is kept for the duration check on release, and the file name
					// is a compact timestamp plus .spx.
					voiceStartTime = TimeUtils.getCurrentDateTime();
					voiceFileName = TimeUtils.getCompactTimestamp() + ".spx";
					AppLog.debug("TalkActivity", voiceFileName);
					
					// The recorder runs on its own thread. The level animation starts 300 ms
					// later.
					recorder = new VoiceRecorder("/mnt/sdcard/jiaochebao/user/voice/" + voiceFileName);
					new Thread(recorder).start();
					recorder.setRecording(true);
					handler.postDelayed(amplitudeTask, 300); /* 开始录音动画 */
					// Only an ACTION_UP seen while this is 2 stops recording, and ACTION_DOWN is
					// ignored until it returns to 1.
					recordState = 2;
				}
				/* 手指抬起：录音结束 */
			} else if (event.getAction() == MotionEvent.ACTION_UP	&& recordState == 2) {
				System.out.println("4");
				recordButton.setBackgroundResource(R.drawable.chat_presstalk_button_normal);
				// Releasing inside the delete area's bounds cancels the clip: recording stops and
				// the written file is deleted.
				if (event.getY() >= deleteYArea	&& event.getY() <= deleteYArea + deleteLayout.getHeight() && event.getX() >= deleteXArea
						&& event.getX() <= deleteXArea + deleteLayout.getWidth()) { /* 在删除区域内事件有效 */
					popupView.setVisibility(View.GONE);
					recordImage.setVisibility(View.VISIBLE);
					deleteLayout.setVisibility(View.GONE);
					stopVoiceRecording();
					recordState = 1;
					
					File file = new File("/mnt/sdcard/jiaochebao/user/voice/" + voiceFileName);					
					if (file.exists()) {
						file.delete();
						AppLog.debug("TalkActivity", "delete file " + voiceFileName);
					}					
					
				} else {
					recordingLayout.setVisibility(View.GONE);
					stopVoiceRecording();
					voiceEndTime = TimeUtils.getCurrentDateTime(); /* 记录录音结束时间 */
					recordState = 1;
					// Under 1 second, the clip gets the too-short hint, which HideShortHintTask
					// clears 500 ms later, and nothing is stored or sent.
					long duration = TimeUtils.getSecondsBetween(voiceStartTime, voiceEndTime);
					if (duration < 1) { /* 录音时间过短，显示提示 */
						tooShort = true;
						loadingLayout.setVisibility(View.GONE);
						recordingLayout.setVisibility(View.GONE);
						tooShortLayout.setVisibility(View.VISIBLE);
						handler.postDelayed(new HideShortHintTask(this), 500);						
						return false;
					}
					
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.voiceDuration = (int) duration;
					chatMessage.user = userName;
					chatMessage.userId = PreferenceStore.getInt("userId", 0);
					chatMessage.type = 2;
					chatMessage.incoming = false;
					chatMessage.state = 0;
					chatMessage.content = voiceFileName;
					chatMessage.time = voiceEndTime;
					
					// persist to database
					database.open();
					database.insertTalk(chatMessage);
					database.close();

					// make it show at the message list
					messages.add(chatMessage);					
					// Unlike sendTextMessage, this reuses the existing chatAdapter, so one must
					// already be attached.
					chatAdapter.notifyDataSetChanged();
					chatListView.setSelection(chatListView.getCount() - 1);
					
					popupView.setVisibility(View.GONE);
					String fileName = "/mnt/sdcard/jiaochebao/user/voice/" + voiceFileName;
					FileTransferManager manager = new FileTransferManager(getConnection());
					// The file goes to the contact's address with a fixed resource name. A failing
					// sendFile is only printed, and the progress thread starts either way.
					OutgoingFileTransfer transfer = manager.createOutgoingFileTransfer(userName + "@aps1/Smack");
					
					File file = new File(fileName);
					try {
						transfer.sendFile(file, "Sending");
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Thread(new OutgoingProgressTask(this, transfer)).start();					
				}
			} 
			// Runs for every event in voice mode, including those handled above. A finger above
			// the record button's top edge shows the delete area, which is highlighted and
			// animated while the finger is inside it.
			if (event.getY() < buttonYArea) {/* 手指移动到录音区域之外：显示取消录音提示 */
				System.out.println("5");
				Animation smallAnimation = AnimationUtils.loadAnimation(this,R.anim.cancel_rc);
				Animation bigAnimation = AnimationUtils.loadAnimation(this,R.anim.cancel_rc2);
				recordImage.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
				if (event.getY() >= deleteYArea
						&& event.getY() <= deleteYArea
								+ deleteLayout.getHeight()
						&& event.getX() >= deleteXArea
						&& event.getX() <= deleteXArea
								+ deleteLayout.getWidth()) {
					deleteLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
					cancelImage.startAnimation(smallAnimation);
					cancelImage.startAnimation(bigAnimation);
				}
			} else {
				recordImage.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
				deleteLayout.setBackgroundResource(0);
			}
		}
		return super.onTouchEvent(event);
	}
	
	private Runnable stopRecordingTask = new StopRecordingTask(this);
	
	double amplitude = 0;
	/**
	 * Reposts itself every 300 ms once onTouchEvent starts it, until stopVoiceRecording removes
	 * it.
	 */
	Runnable amplitudeTask = new AmplitudeTask(this);
}
