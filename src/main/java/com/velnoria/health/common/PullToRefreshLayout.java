/*
 * Lays out three children stacked vertically: a header, a scrollable content view and a footer.
 * All three are shifted by the current pull offsets, so dragging past the top or bottom of the
 * content reveals the header or footer. dispatchTouchEvent turns finger movement into
 * pullDownOffset or loadOffset and moves through the STATE_ constants as thresholds are crossed.
 * On release it calls OnRefreshListener.onRefresh or onLoad, and the owner reports the outcome
 * through finishRefresh or finishLoad. AutoScrollTimer posts messages to handler every 5 ms after
 * a release or a finished load.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.health.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {
    public static final String TAG = "PullToRefreshLayout";
    // initial state
    public static final int STATE_NORMAL = 0;
    // releasing refresh.
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    // refreshing and wait for refresh result.
    public static final int STATE_REFRESHING = 2;
    // Releasing load next page.
    public static final int STATE_RELEASE_TO_LOAD = 3;
    // loading next page and wait for load result.
    public static final int STATE_LOADING = 4;
    // state after operation and wait for disappear.
    public static final int STATE_DONE = 5;
    // refresh operation succeeds.
    public static final int RESULT_SUCCEED = 0;
    // refresh operation fails.
    public static final int RESULT_FAIL = 1;
    // No more contents to load.
    public static final int RESULT_FINISH = 6;
    // View to pull down
    private View headView;
    // View to pull up
    private View footView;
    // View to scroll
    private View contentView;
    // head view components
    View pullIcon;
    private TextView stateText;
    private View refreshingIcon;
    private View stateIcon;
    // foot view components
    View pullUpIcon;
    private View loadStateIcon;
    private TextView loadStateText;
    private View loadingIcon;
    // Whether pulling down or up is still allowed in the current gesture.
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    // Whether to load more.
    private boolean canLoad = true;
    // Listener on refresh events.
    private OnRefreshListener refreshListener;
    // Initial touch position.
    private float downY;
    // Last touch position.
    private float lastY;
    // Distance when pull up.
    float loadOffset = 0;
    // Perform threshold for refresh and load next page.
    float refreshThreshold = 200;
    float loadThreshold = 200;
    public float moveSpeed = 8;
    private boolean initialized = false;
    /**
     * Set to true by dragging while the state is STATE_REFRESHING or STATE_LOADING.
     */
    boolean movedWhileBusy = false;
    // Ratio by which finger movement is reduced while pulling.
    private float damping = 2;
    private RotateAnimation flipUpAnim;
    private RotateAnimation rotateAnim;
    // Current state.
    int state = STATE_NORMAL;
    public float pullDownOffset = 0;
    /**
     * This is 0 while a single pointer drives the drag. It becomes -1 after a second pointer goes
     * down or up, so the next move is skipped and the jump in event Y is not added to an offset.
     */
    private int touchState;

    /**
     * Wraps one java.util.Timer and at most one pending task; ticks run on the timer's thread and
     * are handed to handler as messages, so the work runs on the handler's looper.
     */
    class AutoScrollTimer {
        private HandlerTask task = null;
        private java.util.Timer timer;
        private Handler handler;

        public AutoScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new java.util.Timer();
        }

        /**
         * Cancelling the previous task first keeps only one tick stream running; the new one
         * starts at once (delay 0) and repeats every period milliseconds.
         */
        public void schedule(long period) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new HandlerTask(handler);
            timer.schedule(task, 0, period);
        }

        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class HandlerTask extends TimerTask {
            private Handler handler;

            public HandlerTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    AutoScrollTimer timer;
    /**
     * Field initializers run before the constructor bodies, so handler already exists when
     * initAnimation passes it to AutoScrollTimer.
     */
    Handler handler = new PullAnimHandler(this);

    public PullToRefreshLayout(Context context) {
        super(context);
        initAnimation(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation(context);
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Loads the flip and spin animations from resources and gives both a linear interpolator so
     * they turn at a constant speed.
     */
    private void initAnimation(Context context) {
        timer = new AutoScrollTimer(handler);
        flipUpAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator interpolator = new LinearInterpolator();
        flipUpAnim.setInterpolator(interpolator);
        rotateAnim.setInterpolator(interpolator);
    }

    final void startTimer() {
        // A 5 ms period gives about 200 messages a second to handler.
        timer.schedule(5);
    }

    /**
     * The owner calls this once a refresh started through onRefresh has ended; any result other
     * than RESULT_SUCCEED shows the failure text and icon. It re-enables pull-up loading, which
     * RESULT_FINISH in finishLoad turns off. It needs a completed first layout, because the icons
     * are looked up there.
     */
    public void finishRefresh(int refreshResult) {
        // make sure load is not prevented.
        canLoad = true;
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        switch (refreshResult) {
            case RESULT_SUCCEED:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText(R.string.refresh_succeed);
                stateIcon.setBackgroundResource(R.drawable.refresh_succeed);
                break;
            case RESULT_FAIL:
            default:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText(R.string.refresh_fail);
                stateIcon.setBackgroundResource(R.drawable.refresh_failed);
                break;
        }
        // Unlike finishLoad, this method neither changes the state nor starts the timer; a new
        // PullDoneHandler bound to this layout gets an empty message 1000 ms later.
        new PullDoneHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * RESULT_FINISH shows the finished text and sets canLoad to false, which blocks the pull-up
     * branch of dispatchTouchEvent until finishRefresh runs. Unknown codes are shown as failures.
     * The method then moves to STATE_DONE and starts the timer at once, with no delay.
     */
    public void finishLoad(int refreshResult) {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        switch (refreshResult) {
            case RESULT_SUCCEED:
                loadStateIcon.setVisibility(View.VISIBLE);
                loadStateText.setText(R.string.load_succeed);
                loadStateIcon.setBackgroundResource(R.drawable.load_succeed);
                break;
            case RESULT_FAIL:
                loadStateIcon.setVisibility(View.VISIBLE);
                loadStateText.setText(R.string.load_fail);
                loadStateIcon.setBackgroundResource(R.drawable.load_failed);
                break;
            case RESULT_FINISH:
                canLoad = false;
                loadStateIcon.setVisibility(View.VISIBLE);
                loadStateText.setText(R.string.load_finish);
                loadStateIcon.setBackgroundResource(R.drawable.load_succeed);
                break;
            default:
                loadStateIcon.setVisibility(View.VISIBLE);
                loadStateText.setText(R.string.load_fail);
                loadStateIcon.setBackgroundResource(R.drawable.load_failed);
                break;
        }
        changeState(STATE_DONE);
        startTimer();
    }

    /**
     * The new state is stored before the widgets are updated. STATE_NORMAL resets both header and
     * footer, the release states start the flip animation on the arrow, and the busy states swap
     * the arrow for the spinning icon. STATE_DONE only records the state.
     */
    final void changeState(int to) {
        state = to;
        switch (state) {
            case STATE_NORMAL:
                stateIcon.setVisibility(View.GONE);
                stateText.setText(R.string.pull_to_refresh);
                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.VISIBLE);
                loadStateIcon.setVisibility(View.GONE);
                loadStateText.setText(R.string.pullup_to_load);
                pullUpIcon.clearAnimation();
                pullUpIcon.setVisibility(View.VISIBLE);
                break;
            case STATE_RELEASE_TO_REFRESH:
                stateText.setText(R.string.release_to_refresh);
                pullIcon.startAnimation(flipUpAnim);
                break;
            case STATE_REFRESHING:
                pullIcon.clearAnimation();
                refreshingIcon.setVisibility(View.VISIBLE);
                pullIcon.setVisibility(View.INVISIBLE);
                refreshingIcon.startAnimation(rotateAnim);
                stateText.setText(R.string.refreshing);
                break;
            case STATE_RELEASE_TO_LOAD:
                loadStateText.setText(R.string.release_to_load);
                pullUpIcon.startAnimation(flipUpAnim);
                break;
            case STATE_LOADING:
                pullUpIcon.clearAnimation();
                loadingIcon.setVisibility(View.VISIBLE);
                pullUpIcon.setVisibility(View.INVISIBLE);
                loadingIcon.startAnimation(rotateAnim);
                loadStateText.setText(R.string.loading);
                break;
            case STATE_DONE:
            default:
                break;
        }
    }

    private void resetFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles every touch before the children see it, then always forwards it to super and
        // returns true, so this layout keeps receiving the whole gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture stops any timer ticks still running and allows both pull
                // directions again.
                downY = event.getY();
                lastY = downY;
                timer.cancel();
                touchState = 0;
                resetFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 0) {
                    // contentView must implement PullChecker, or this cast fails. Pulling down is
                    // checked first, so it wins when both directions are possible, as with an
                    // empty list.
                    if (((PullChecker) contentView).canPullDown()
                            && canPullDown
                            && state != STATE_LOADING) {
                        // Finger travel is divided by damping: a 60 px move at damping 2 adds 30
                        // px.
                        pullDownOffset += (event.getY() - lastY) / damping;
                        if (pullDownOffset < 0) {
                            pullDownOffset = 0;
                            // Dragging back past zero ends the pull-down for this gesture and lets
                            // the same gesture turn into a pull-up.
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (pullDownOffset > getMeasuredHeight()) {
                            pullDownOffset = getMeasuredHeight();
                        }
                        if (state == STATE_REFRESHING) {
                            movedWhileBusy = true;
                        }
                    } else if (((PullChecker) contentView).canPullUp()
                            && canPullUp
                            && state != STATE_REFRESHING
                            && canLoad) {
                        // loadOffset stays between minus the layout height and zero; moving the
                        // finger up gives a negative delta and makes it more negative.
                        loadOffset += (event.getY() - lastY) / damping;
                        if (loadOffset > 0) {
                            loadOffset = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (loadOffset < -getMeasuredHeight()) {
                            loadOffset = -getMeasuredHeight();
                        }
                        if (state == STATE_LOADING) {
                            movedWhileBusy = true;
                        }
                    }
                } else {
                    // The move right after a pointer change is not applied, but lastY below still
                    // moves to its position.
                    touchState = 0;
                }
                lastY = event.getY();
                // Damping grows with the total pull. With a 1000 px tall layout it is 2 at offset
                // 0 and 2 + 2 * tan(pi/4) = 4 at 500 px, then rises steeply near 1000 px, so each
                // extra pixel of pull needs more finger travel.
                damping = (float) (2.0 + 2.0 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                        * (pullDownOffset + Math.abs(loadOffset))));
                // Triggers onLayout, which places the children at the new offsets.
                requestLayout();
                // Crossing a threshold flips between STATE_NORMAL and the matching release state,
                // which only changes the text and the arrow animation; the busy states are not
                // changed here.
                if (pullDownOffset <= refreshThreshold
                        && state == STATE_RELEASE_TO_REFRESH) {
                    changeState(STATE_NORMAL);
                }
                if (pullDownOffset >= refreshThreshold
                        && state == STATE_NORMAL) {
                    changeState(STATE_RELEASE_TO_REFRESH);
                }
                if (-loadOffset <= loadThreshold
                        && state == STATE_RELEASE_TO_LOAD) {
                    changeState(STATE_NORMAL);
                }
                if (-loadOffset >= loadThreshold
                        && state == STATE_NORMAL) {
                    changeState(STATE_RELEASE_TO_LOAD);
                }
                // Past 8 px of total pull the children receive ACTION_CANCEL instead of the move,
                // so the content stops treating the gesture as its own scroll or tap.
                if (pullDownOffset + Math.abs(loadOffset) > 8) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                // movedWhileBusy is cleared only when released beyond a threshold.
                if (pullDownOffset > refreshThreshold || -loadOffset > loadThreshold) {
                    movedWhileBusy = false;
                }
                // Release starts an action only if a release state was reached; in every case
                // startTimer runs afterwards.
                if (state == STATE_RELEASE_TO_REFRESH) {
                    changeState(STATE_REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == STATE_RELEASE_TO_LOAD) {
                    changeState(STATE_LOADING);
                    if (refreshListener != null) {
                        refreshListener.onLoad(this);
                    }
                }
                startTimer();
                break;
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    // Finds the child views of the head and foot views.
    private void findViews() {
        // Both header and footer must contain views with these ids; changeState and the finish
        // methods use them directly.
        pullIcon = headView.findViewById(R.id.pull_icon);
        stateText = (TextView) headView.findViewById(R.id.state_tv);
        refreshingIcon = headView.findViewById(R.id.refreshing_icon);
        stateIcon = headView.findViewById(R.id.state_iv);
        pullUpIcon = footView.findViewById(R.id.pullup_icon);
        loadStateText = (TextView) footView.findViewById(R.id.loadstate_tv);
        loadingIcon = footView.findViewById(R.id.loading_icon);
        loadStateIcon = footView.findViewById(R.id.loadstate_iv);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // On the first layout, children 0, 1 and 2 are taken as header, content and footer, so
        // they must appear in that order. Each threshold is set to the measured height of the
        // first child of the header or footer, replacing the 200 defaults.
        if (!initialized) {
            headView = getChildAt(0);
            contentView = getChildAt(1);
            footView = getChildAt(2);
            initialized = true;
            findViews();
            refreshThreshold = ((ViewGroup) headView).getChildAt(0).getMeasuredHeight();
            loadThreshold = ((ViewGroup) footView).getChildAt(0).getMeasuredHeight();
        }
        // All three children move by pullDownOffset + loadOffset, with the header just above the
        // content and the footer just below it. With a 300 px header and pullDownOffset 150, the
        // header spans -150 to 150 and the content starts at 150.
        headView
                .layout(
                        0,
                        (int) (pullDownOffset + loadOffset) - headView.getMeasuredHeight(),
                        headView.getMeasuredWidth(), (int) (pullDownOffset + loadOffset));
        contentView
                .layout(
                        0,
                        (int) (pullDownOffset + loadOffset),
                        contentView.getMeasuredWidth(),
                        (int) (pullDownOffset + loadOffset) + contentView.getMeasuredHeight());
        footView.layout(0,
                (int) (pullDownOffset + loadOffset) + contentView.getMeasuredHeight(),
                footView.getMeasuredWidth(),
                (int) (pullDownOffset + loadOffset) + contentView.getMeasuredHeight()
                        + footView.getMeasuredHeight());
    }

    // Listener to the event of refresh.
    public interface OnRefreshListener {
        /**
         * Called on release from the matching release state; results come back through
         * finishRefresh or finishLoad respectively.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
        void onLoad(PullToRefreshLayout pullToRefreshLayout);
    }
}
