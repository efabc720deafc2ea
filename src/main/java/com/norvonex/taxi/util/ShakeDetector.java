/*
 * Watches the accelerometer and, on a fast enough change in acceleration, sends a broadcast chosen
 * by activityName. register must run before any events arrive. unregister stops them and clears
 * activityName, so any later event matches no branch. Setting suppressed to true silences
 * broadcasts without unregistering.
 */
package com.norvonex.taxi.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public final class ShakeDetector implements SensorEventListener {
	Context context;
	String activityName ="";
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastTime;
	boolean suppressed = false;

	public ShakeDetector(Context context, String activityname) {
		this.context = context;
		this.activityName = activityname;
	}

	public final void register() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null)
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// With no sensor service or no accelerometer, no listener is registered and nothing fires.
		if (accelerometer != null)
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	public final void unregister() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		activityName = "";
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {

			// 现在检测时间
			long currentTime = System.currentTimeMillis();
			long timeDifference = currentTime - lastTime;
			// A reading less than 70 ms after the last accepted one is dropped without updating
			// lastTime or the stored values.
			if (timeDifference < 70)
				return; // 距离上次间隔太短,不符合摇一摇条件

			boolean isShaking;
			lastTime = currentTime;
			float curX = event.values[0];
			float curY = event.values[1];
			float curZ = event.values[2];

			float changeInX = curX - lastX;
			float changeInY = curY - lastY;
			float changeInZ = curZ - lastZ;

			// 存储当前值
			lastX = curX;
			lastY = curY;
			lastZ = curZ;

			double speed = Math.sqrt((changeInX * changeInX) + (changeInY * changeInY) + (changeInZ * changeInZ));
			// Change magnitude per millisecond times 10000; e.g. a change of 25 over 80 ms gives
			// 3125, which meets the 3000 threshold. On the first event lastTime is 0, so the huge
			// gap keeps speed far below it.
			speed = ((speed / timeDifference) * 10000);
			isShaking = speed >= 3000;

			if (isShaking && !suppressed) {

				if (activityName.equals("RentalCarActivity")) {
					Intent mIntent = new Intent("com.norvonex.taxi.searchBroadcast");
					context.sendBroadcast(mIntent);
					Log.d("SensorUtils", "RentalCarActivity");
				} else if (activityName.equals("RecruitCarActivity")) {
					Intent mIntent = new Intent("com.norvonex.taxi.recruitcar");
					context.sendBroadcast(mIntent);
					Log.d("SensorUtils", "RecruitCarActivity");
				} else if (activityName.equals("DrinkChauffeurActivity")) {
					Intent mIntent = new Intent("com.norvonex.taxi.drink");
					context.sendBroadcast(mIntent);
					Log.d("SensorUtils", "DrinkChauffeurActivity");

				}
			}
	}
}
