/*
 * Counts waiting time once a second while waiting holds, and posts message 0 so the label
 * refreshes. For example, seconds 59 ticks to 60, then resets to 0 and adds a minute.
 */
package com.norvonex.taxi.recruit;

final class WaitTimerRunnable implements Runnable {

	private final WaitActivity activity;

	WaitTimerRunnable(final WaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.waiting) {
			try {
				Thread.sleep(1000);
				// 秒加一
				activity.seconds++;
				// 当分钟满了
				if (activity.seconds == 60) {
					// 秒钟归零
					activity.seconds = 0;
					// 分钟加一
					activity.minutes++;
				}
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			activity.updateHandler.sendEmptyMessage(0);
		}
	}
}
