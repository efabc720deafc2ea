/*
 * Extends ListView with pull-down and pull-up refresh. A header and a footer, hidden by negative
 * padding, are revealed as the user drags, and their arrows and tips follow the state field (0
 * past the release point, 1 pulling short of it, 2 refreshing, 3 idle). onTouchEvent drives the
 * transitions and padding, updateHeader and updateFooter redraw whichever end moved, and releasing
 * in state 0 enters state 2 and calls the RefreshListener. The caller must call onRefreshComplete
 * when loading ends to hide that end again, and no pulls are tracked until setRefreshListener is
 * called.
 */
package com.norvonex.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvonex.taxi.R;

import java.util.Date;

/**
 * 自定义ListView，该ListView也是实现下拉刷新
 * 
 * 
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 上下文环境 */
	private Context context;

	/** 触摸起始的纵坐标 */
	private int touchStartY;

	/** 刷新事件监听器 */
	private RefreshListener refreshListener;

	/** 布局加载器 */
	private LayoutInflater inflater;

	/** 头部布局对象 */
	private LinearLayout headView;

	/** 尾部布局对象 */
	private LinearLayout footView;

	/** 下拉箭头图标 */
	private ImageView headArrow;

	/** 上拉箭头图标 */
	private ImageView footArrow;

	/** 下拉刷新文字 */
	private TextView headTipsText;

	/** 上拉加载更多文字 */
	private TextView footTipsText;

	/** 下拉刷新更新时间 */
	private TextView headUpdatedText;

	/** 上拉加载更多更新时间 */
	private TextView footUpdatedText;

	/** 头部等待进度条 */
	private ProgressBar headProgress;

	/** 尾部等待进度条 */
	private ProgressBar footProgress;

	/** 头部高度 */
	private int headHeight;

	/** 尾部高度 */
	private int footHeight;

	/** 箭头上拉动画 */
	private RotateAnimation rotateUpAnimation;

	/** 箭头下拉动画 */
	private RotateAnimation rotateDownAnimation;

	/** 触摸屏幕 */
	private boolean touching;

	/** 是否已经拉过释放位置 */
	private boolean flipped;

	/** 是否设置事件监听器 */
	private boolean hasRefreshListener;

	/** 第一个可视项目 */
	private int firstVisibleItem;

	/** 是否正在上拉 */
	private boolean pullingUp = false;

	/** 是否正在下拉 */
	private boolean pullingDown = false;

	/** 当前状态 */
	private int state = 3;

	/** 是否已经滚动到底部 */
	private boolean atBottom = false;

	/**
	 * 默认构造函数
	 * 
	 * @param context
	 */
	public PullRefreshListView(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	/**
	 * 默认构造函数，attrs为判断标签
	 * 
	 * @param context
	 * @param attrs
	 */
	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}

	/**
	 * 设备测量
	 * 
	 * @param child
	 */
	private static void measureView(View child) {
		// Measures a view that is not yet attached so its natural height is known before layout.
		// Missing params default to fill-width and wrap-content, the width spec comes from a zero
		// parent spec, and the height is EXACTLY the fixed height when positive, otherwise
		// UNSPECIFIED so the content decides.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, p.width);
		int lpHeight = p.height;

		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(R.layout.headview,
				null);
		footView = (LinearLayout) inflater.inflate(R.layout.footview,
				null);

		headArrow = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headArrow.setMinimumWidth(70);
		headArrow.setMinimumHeight(50);
		headProgress = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		headTipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headUpdatedText = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);

		measureView(headView);
		headHeight = headView.getMeasuredHeight();

		// A top padding of -headHeight pushes the header fully above the list, so it stays hidden
		// until a pull-down shrinks that negative padding.
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();

		// Passing isSelectable false keeps the header out of selection and clicks.
		addHeaderView(headView, null, false);

		footArrow = (ImageView) footView.findViewById(R.id.foot_arrowImageView);
		footArrow.setMinimumWidth(70);
		footArrow.setMinimumHeight(50);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressBar);
		footTipsText = (TextView) footView.findViewById(R.id.foot_tipsTextView);
		footUpdatedText = (TextView) footView
				.findViewById(R.id.foot_lastUpdatedTextView);

		measureView(footView);
		footHeight = footView.getMeasuredHeight();

		// Negative bottom padding likewise hides the footer below the last row.
		footView.setPadding(0, 0, 0, -1 * footHeight);
		footView.invalidate();

		addFooterView(footView, null, false);

		// The up rotation turns the arrow 180 degrees about its centre in 250 ms and keeps the
		// final pose through setFillAfter; the down rotation reverses it in 200 ms.
		rotateUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250L);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200L);
		rotateDownAnimation.setFillAfter(true);

		// The list listens to its own scrolling to track firstVisibleItem and atBottom, which
		// decide when each pull direction applies.
		this.setOnScrollListener(this);
	}

	/**
	 * 更新头部
	 */
	private void updateHeader() {
		// In state 0 the arrow turns up and the release prompt shows, in state 1 the pull prompt
		// shows, in state 2 the header is pinned at zero padding with a spinner, and in state 3 it
		// is hidden again with negative padding.
		switch (state) {

		case 0:
			headArrow.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			headTipsText.setVisibility(View.VISIBLE);
			headUpdatedText.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.startAnimation(rotateUpAnimation);
			headTipsText.setText(context.getString(R.string.release_refresh));
			break;
		case 1:
			headProgress.setVisibility(View.GONE);
			headTipsText.setVisibility(View.VISIBLE);
			headUpdatedText.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.VISIBLE);

			// flipped is set only when a drag crosses into state 0, so the arrow animates back
			// down only on a fall from 0 to 1, and the flag is consumed here.
			if (flipped) {
				flipped = false;
				headArrow.clearAnimation();
				headArrow.startAnimation(rotateDownAnimation);
				headTipsText.setText(context.getString(R.string.pulldown_refresh));
			} else {
				headTipsText.setText(context.getString(R.string.pulldown_refresh));
			}
			break;
		case 2:
			headView.setPadding(0, 0, 0, 0);
			headProgress.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.GONE);
			headTipsText.setText(context.getString(R.string.refreshing));
			headUpdatedText.setVisibility(View.VISIBLE);
			break;
		case 3:
			headView.setPadding(0, -1 * headHeight, 0, 0);
			headProgress.setVisibility(View.GONE);
			headArrow.clearAnimation();
			headArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			headTipsText.setText(context.getString(R.string.pulldown_refresh));
			headUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 更新尾部
	 */
	private void updateFooter() {
		// Mirrors updateHeader for the footer, using bottom padding and the pull-up prompt.
		switch (state) {

		case 0:
			footArrow.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			footTipsText.setVisibility(View.VISIBLE);
			footUpdatedText.setVisibility(View.VISIBLE);
			footArrow.clearAnimation();
			footArrow.startAnimation(rotateUpAnimation);
			footTipsText.setText(context.getString(R.string.release_refresh));
			break;
		case 1:
			footProgress.setVisibility(View.GONE);
			footTipsText.setVisibility(View.VISIBLE);
			footUpdatedText.setVisibility(View.VISIBLE);
			footArrow.clearAnimation();
			footArrow.setVisibility(View.VISIBLE);

			if (flipped) {
				flipped = false;
				footArrow.clearAnimation();
				footArrow.startAnimation(rotateDownAnimation);
				footTipsText.setText(context.getString(R.string.pullup_refresh));
			} else {
				footTipsText.setText(context.getString(R.string.pullup_refresh));
			}
			break;
		case 2: // Loading
			footView.setPadding(0, 0, 0, 0);
			footProgress.setVisibility(View.VISIBLE);
			footArrow.clearAnimation();
			footArrow.setVisibility(View.GONE);
			footTipsText.setText(context.getString(R.string.refreshing));
			footUpdatedText.setVisibility(View.VISIBLE);
			break;
		case 3:
			footView.setPadding(0, 0, 0, -1 * footHeight);
			footProgress.setVisibility(View.GONE);
			footArrow.clearAnimation();
			footArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			footTipsText.setText(context.getString(R.string.pullup_refresh));
			footUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 刷新完毕
	 */
	public final void onRefreshComplete() {
		// Setting state 3 before redrawing makes updateHeader or updateFooter hide whichever end
		// was pulled; the pulling flags pick which ends get a new update time.
		state = 3;

		String currentTime = new Date().toLocaleString();
		if (pullingDown) {
			headUpdatedText.setText(context.getString(R.string.recently_modified)
					+ currentTime);
			updateHeader();
		}
		if (pullingUp) {
			footUpdatedText.setText(context.getString(R.string.recently_modified)
					+ currentTime);
			updateFooter();
		}

		// Clearing atBottom means a later pull-up needs a fresh scroll-state callback at the end
		// of the list before the footer follows the finger.
		pullingUp = false;
		pullingDown = false;
		atBottom = false;
	}

	/**
	 * 设置ListView的ListAdapter
	 * 
	 * @param adapter
	 */
	public final void setListAdapter(BaseAdapter adapter) {
		// Both the header and the footer show the time the adapter was set until the first refresh
		// completes.
		String currentTime = new Date().toLocaleString();
		headUpdatedText.setText(context.getString(R.string.recently_modified)
				+ currentTime);
		footUpdatedText.setText(context.getString(R.string.recently_modified)
				+ currentTime);
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新事件监听器
	 * 
	 * @param listener
	 */
	public final void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
		// onTouchEvent ignores all pulls until this flag is set.
		hasRefreshListener = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Seeing the first item again clears atBottom, which only onScrollStateChanged sets.
		if (this.firstVisibleItem == 0) {
			atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer views, so atBottom is set when the footer
		// position is visible at a scroll-state change.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			atBottom = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (hasRefreshListener) {
			switch (event.getAction()) {
			// Only the first down of a gesture records the start point. touching stays true until
			// the finger lifts. Unless a refresh is running, the gesture starts with no direction.
			case MotionEvent.ACTION_DOWN:
				if (!touching) {
					touching = true;
					touchStartY = (int) event.getY();
					if (state != 2) {
						pullingUp = false;
						pullingDown = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing short of the threshold (state 1) snaps back to idle, while releasing
				// past it (state 0) enters refreshing and calls onPullUp or onPullDown for the end
				// that was pulled; states 2 and 4 are left alone.
				if (state != 2 && state != 4) {
					if (state == 1) {
						state = 3;
						if (pullingUp) {
							updateFooter();
						}
						if (pullingDown) {
							updateHeader();
						}
					}
					if (state == 0) {
						state = 2;
						if (pullingUp) {
							updateFooter();
							if (refreshListener != null) {
								refreshListener.onPullUp();
							}
						}
						if (pullingDown) {
							updateHeader();
							if (refreshListener != null) {
								refreshListener.onPullDown();
							}
						}
					}
				}
				touching = false;
				flipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int currentY = (int) event.getY();
				// Drag distance is measured from touchStartY and halved before each comparison, so
				// the threshold takes twice footHeight of finger travel.
				if (currentY - touchStartY < 0) { // 上拉
					pullingUp = true;
					if (state != 2 && touching && state != 4) {
						// In state 0, a drag whose half falls back below footHeight drops to state
						// 1.
						if (state == 0) {
							if (((touchStartY - currentY) / 2 < footHeight)
									&& (touchStartY - currentY > 0)) {
								state = 1;
								updateFooter();
							} else if (touchStartY - currentY <= 0) {
								state = 3;
								updateFooter();
							}
						}
						// Only at the bottom can the drag cross into state 0; with footHeight 60,
						// a 150 px upward drag halves to 75, which is at least 60, so state
						// becomes 0 and flipped is set.
						if ((state == 1) && (atBottom)) {
							if ((touchStartY - currentY) / 2 >= footHeight) {
								state = 0;
								flipped = true;
								updateFooter();
							} else if (touchStartY - currentY <= 0) {
								state = 3;
								updateFooter();
							}
						}
						// Any upward drag from idle enters state 1, even away from the bottom,
						// though the footer padding changes only when atBottom is set.
						if (state == 3) {
							if (touchStartY - currentY > 0) {
								state = 1;
								updateFooter();
							}
						}
						if (atBottom) {
							if (state == 1) {
								// Bottom padding grows from -footHeight by half the drag; with
								// footHeight 60 and a 100 px drag it is -10, and the 150 px drag
								// above gives 15 in state 0.
								footView.setPadding(0, 0, 0, -1 * footHeight
										+ (touchStartY - currentY) / 2);
							}
							if (state == 0) {
								footView.setPadding(0, 0, 0,
										(touchStartY - currentY) / 2 - footHeight);
							}
						}
					}
					break;
				}
				// 下拉
				if (firstVisibleItem == 0) {
					// pullingDown becomes true only while the first item is visible and then holds
					// for the rest of the gesture, so a downward drag that starts mid-list reveals
					// the header only once the top is reached.
					pullingDown = true;
				}
				if ((state != 2) && (touching) && (state != 4)
						&& (pullingDown)) {
					// Mirrors the pull-up logic using the header and top padding; instead of the
					// atBottom check, pullingDown is set once the list shows its first item. With
					// headHeight 60 and an 80 px drag, the top padding is -20.
					if (state == 0) {
						if (((currentY - touchStartY) / 2 < headHeight)
								&& (currentY - touchStartY > 0)) {
							state = 1;
							updateHeader();
						} else if (currentY - touchStartY <= 0) {
							state = 3;
							updateHeader();
						}
					}
					// Unlike the footer path, entering state 0 needs no atBottom check; with
					// headHeight 60, a 130 px drag halves to 65, so the header flips to the
					// release prompt.
					if (state == 1) {
						if ((currentY - touchStartY) / 2 >= headHeight) {
							state = 0;
							flipped = true;
							updateHeader();
						} else if (currentY - touchStartY <= 0) {
							state = 3;
							updateHeader();
						}
					}
					if (state == 3) {
						if (currentY - touchStartY > 0) {
							state = 1;
							updateHeader();
						}
					}
					if (state == 1) {
						headView.setPadding(0, -1 * headHeight
								+ (currentY - touchStartY) / 2, 0, 0);
					}
					if (state == 0) {
						headView.setPadding(0,
								(currentY - touchStartY) / 2 - headHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Passing every event on to ListView keeps normal scrolling working alongside the pull
		// tracking.
		return super.onTouchEvent(event);
	}
}
