/*
 * Shows a room's earnings in two modes picked by a radio group: a whole-day mode, with totals
 * fetched on load and a start/end date range, and an hourly mode, with start/end hour times and
 * hourly figures fetched lazily. Both modes share the two time labels. setTabState swaps what
 * those labels show and which panels are visible. onViewClicked opens the matching picker or, on
 * search, checks the range before opening a day or hour detail screen. Both pickers write through
 * the shared selectStartTime flag, so it is set just before each dialog shows.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.picker.date_picker.HnDateHourPickerDialog;
import com.hn.library.picker.date_picker.HnDatePickerDialog;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnRoomEarningsModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEarningHourModel;

/**
 * 房间收益
 *
 */
public class HnRoomEarningsActivity extends BaseActivity {

    @BindView(R.id.mTvAllEarning)
    TextView mTvAllEarning;
    @BindView(R.id.mTvToday)
    TextView mTvToday;
    @BindView(R.id.mTvYesToday)
    TextView mTvYesToday;
    @BindView(R.id.mTvLastWeek)
    TextView mTvLastWeek;
    @BindView(R.id.mTvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.mTvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.mLlAllTop)
    LinearLayout mLlAllTop;

    @BindView(R.id.mTvHourEarning)
    TextView mTvHourEarning;
    @BindView(R.id.mTvHourPeople)
    TextView mTvHourPeople;
    @BindView(R.id.mLlHourTop)
    LinearLayout mLlHourTop;
    @BindView(R.id.mLlAllText)
    LinearLayout mLlAllText;
    @BindView(R.id.mLlAllContent)
    LinearLayout mLlAllContent;
    @BindView(R.id.mTvHourPayOld)
    TextView mTvHourPayOld;
    @BindView(R.id.mTvHourPayOldCoin)
    TextView mTvHourPayOldCoin;
    @BindView(R.id.mLlHourContent1)
    LinearLayout mLlHourContent1;

    @BindView(R.id.mTvHourPayNew)
    TextView mTvHourPayNew;
    @BindView(R.id.mTvHourPayNewCoin)
    TextView mTvHourPayNewCoin;
    @BindView(R.id.mLlHourContent2)
    LinearLayout mLlHourContent2;
    @BindView(R.id.mRg)
    RadioGroup mRg;

    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mView)
    View mView;
    private String mRoomId;
    private String mStartTime;//开始日期
    private String mEndTime;//结束日期
    private String mStartHourTime;//开始时间
    private String mEndHourTime;//结束时间
    private HnDatePickerDialog mDateDialog;
    private HnDateHourPickerDialog mDateHourDialog;
    /**
     * Tells which end the next picker result writes to. showDateDialog and showDateHourDialog set
     * it just before showing their dialog.
     */
    private boolean selectStartTime = true;
    /**
     * True in whole-day mode. It decides which picker opens and which range checks the search
     * runs.
     */
    private boolean mIsAll = true;
    /**
     * Cached hourly stats. It stays null until the first successful hour request, which setHourMsg
     * triggers.
     */
    private HnRoomEarningHourModel.DBean.StatBean mHourBean;
    /**
     * Opens this screen. The room id passed here is read back in onCreateNew and sent with every
     * request.
     */
    public static void luncher(Activity context, String roomId) {
        context.startActivity(new Intent(context, HnRoomEarningsActivity.class).putExtra("roomId", roomId));
    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.room_earnings);
        setShowBack(true);
        mRoomId = getIntent().getStringExtra("roomId");
        // The day range defaults to today for both ends, formatted as yyyy-MM-dd from the current
        // time in seconds.
        mStartTime = HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        mEndTime = mStartTime;
        mTvStartTime.setText(mStartTime);
        mTvEndTime.setText(mEndTime);

        // The end hour is the current time truncated to the hour. The start is derived from it by
        // HnDateUtils.getDateByAddHour with an offset of -60.
        mEndHourTime = HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:00:00");
        mStartHourTime = HnDateUtils.getDateByAddHour(mEndHourTime, -60);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than mRbHour counts as whole-day mode.
                if (checkedId != R.id.mRbHour) {
                    setTabState(true);
                } else {
                    setTabState(false);
                }
            }
        });
        // Starts in whole-day mode, so the day range shows first.
        setTabState(true);
    }

    /**
     *   设置切换
     * @param isCheckAll 是否是全部
     */
    private void setTabState(boolean isCheckAll) {
        mIsAll = isCheckAll;
        mLlAllTop.setVisibility(isCheckAll ? View.VISIBLE : View.GONE);
        mLlAllText.setVisibility(isCheckAll ? View.VISIBLE : View.GONE);
        mLlAllContent.setVisibility(isCheckAll ? View.VISIBLE : View.GONE);
        mView.setVisibility(isCheckAll ? View.VISIBLE : View.GONE);
        mLlHourTop.setVisibility(isCheckAll ? View.GONE : View.VISIBLE);
        // Both hour content panels are hidden in either mode, and nothing in this class shows
        // them.
        mLlHourContent1.setVisibility(View.GONE);
        mLlHourContent2.setVisibility(View.GONE);
        if (isCheckAll){
            mTvStartTime.setText(mStartTime);
            mTvEndTime.setText(mEndTime);
        } else {
            mTvStartTime.setText(mStartHourTime);
            mTvEndTime.setText(mEndHourTime);
            // In hourly mode this either shows cached stats or starts a request for them.
            setHourMsg();
        }
    }

    @Override
    public void getInitData() {
        // Fetches the room's totals once when the screen loads. The range pickers have no effect
        // on this request.
        OkGo.<HnRoomEarningsModel>post(NetConstant.setHttpUrl("/live/room/waterInfo"))
                .params("room_id", mRoomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomEarningsModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomEarningsModel hnRoomEarningsModel, String msg) {
                        // Skips view updates once the activity is finishing, since its views may
                        // no longer be usable.
                        if (isFinishing()) {
                            return;
                        }
                        mTvAllEarning.setText(hnRoomEarningsModel.getD().getTotal_coin() + "");
                        mTvToday.setText(hnRoomEarningsModel.getD().getToday_coin() + "");
                        mTvYesToday.setText(hnRoomEarningsModel.getD().getYesterday_coin() + "");
                        mTvLastWeek.setText(hnRoomEarningsModel.getD().getLast_week_coin() + "");
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    @OnClick({R.id.mTvStartTime, R.id.mTvEndTime, R.id.mTvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvStartTime:
                if (mIsAll) {
                    showDateDialog(true);
                } else {
                    showDateHourDialog(true);
                }

                break;
            case R.id.mTvEndTime:
                if (mIsAll) {
                    showDateDialog(false);
                } else {
                    showDateHourDialog(false);
                }

                break;
            case R.id.mTvSearch:
                    if (mIsAll) {
                        // A negative difference (end before start) is rejected, and so is one
                        // above 7. A gap of 7 days is the largest accepted.
                        int dif = HnDateUtils.getDiffDay(mEndTime, mStartTime);
                        if (dif < 0) {
                            HnToastUtils.showToastShort("结束时间不能小于开始时间");
                            return;
                        }
                        if (dif > 7) {
                            HnToastUtils.showToastShort("查询间隔不能超过七天");
                            return;
                        }
                        String today = HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
                        // The start date must be at most 90 days before today. A start 91 days
                        // back is rejected.
                        int daysSinceStart = HnDateUtils.getDiffDay(today, mStartTime);
                        if (daysSinceStart > 90) {
                            HnToastUtils.showToastShort("只能查询近90天记录");
                            return;
                        }
                        HnRoomEarningsDayActivity.luncher(this, mRoomId, mStartTime, mEndTime);
                    }else {
                        // The difference must be from 1 to 24 hours. Zero, where end equals start,
                        // is rejected along with negatives.
                        int dif = HnDateUtils.getDiffHour(mEndHourTime, mStartHourTime);
                        if (dif <= 0) {
                            HnToastUtils.showToastShort("结束时间不能小于开始时间");
                            return;
                        }
                        if (dif > 24) {
                            HnToastUtils.showToastShort("查询间隔不能超过24小时");
                            return;
                        }
                        String today = HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
                        // The hourly start must be at most 30 days before today.
                        int daysSinceStart = HnDateUtils.getDiffDay(today, mStartHourTime);
                        if (daysSinceStart > 30) {
                            HnToastUtils.showToastShort("只能查询近30天记录");
                            return;
                        }
                        HnRoomEarningsHourActivity.luncher(this, mRoomId, mStartHourTime, mEndHourTime);
                    }
                break;
            default:
                break;
        }
    }

    private void showDateDialog(boolean isSelectStartTime) {
        selectStartTime = isSelectStartTime;
        // The dialog and its listener are built only once. The listener reads selectStartTime when
        // a date is picked, so the latest call decides which end is updated.
        if (mDateDialog == null) {
            mDateDialog = new HnDatePickerDialog(this, true);
            mDateDialog.setBirthdayListener((year, month, day) -> {
                // A result with any empty part is ignored, and the previous values stay.
                if (!(TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day))) {
                    // Day and month are zero-padded to two digits, so month "3" and day "12" give
                    // "03" and "12", matching the yyyy-MM-dd form used for the default dates.
                    String dayS = Integer.parseInt(day) < 10 ? "0" + Integer.parseInt(day) : Integer.parseInt(day) + "";
                    String monthS = Integer.parseInt(month) < 10 ? "0" + Integer.parseInt(month) : Integer.parseInt(month) + "";
                    if (selectStartTime) {
                        mStartTime = year + "-" + monthS + "-" + dayS;
                        mTvStartTime.setText(mStartTime);
                    } else {
                        mEndTime = year + "-" + monthS + "-" + dayS;
                        mTvEndTime.setText(mEndTime);
                    }
                }
            });
        }

        mDateDialog.show();
    }




    private void showDateHourDialog(boolean isSelectStartTime) {
        selectStartTime = isSelectStartTime;
        if (mDateHourDialog == null) {
            mDateHourDialog = new HnDateHourPickerDialog(this, true);
            mDateHourDialog.setBirthdayListener((year, month, day, hour) -> {
                // The hour is not checked for empty and is inserted without padding, followed by
                // ":00:00".
                if (!(TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day))) {
                    String dayS = Integer.parseInt(day) < 10 ? "0" + Integer.parseInt(day) : Integer.parseInt(day) + "";
                    String monthS = Integer.parseInt(month) < 10 ? "0" + Integer.parseInt(month) : Integer.parseInt(month) + "";
                    if (selectStartTime) {
                        mStartHourTime = year + "-" + monthS + "-" + dayS + " " + hour + ":00:00";
                        mTvStartTime.setText(mStartHourTime);
                    } else {
                        mEndHourTime = year + "-" + monthS + "-" + dayS + " " + hour + ":00:00";
                        mTvEndTime.setText(mEndHourTime);
                    }
                }
            });
        }

        mDateHourDialog.show();
    }


    /**
     * 获取数据(房间小时数据)
     *
     */
    public void getHourData() {
        // Shows progress. Each callback calls done() to end it, unless the activity is finishing.
        showDoing("", null);
        OkGo.<HnRoomEarningHourModel>post(NetConstant.setHttpUrl("/live/room/waterHour"))
                .params("room_id", mRoomId)
                .params("start_date", mStartHourTime)
                .params("end_date", mEndHourTime)
                .params("hour", 1)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomEarningHourModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomEarningHourModel hnRoomEarningsModel, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        // A missing body or hour block leaves mHourBean null, so the next switch
                        // to hourly mode requests again. A failed request leaves it null too.
                        if (hnRoomEarningsModel == null || hnRoomEarningsModel.getD() == null || hnRoomEarningsModel.getD().getHour() == null) {
                            return;
                        }
                        // Once this is cached, later switches to hourly mode reuse it, and
                        // changing the hour range does not fetch it again.
                        mHourBean = hnRoomEarningsModel.getD().getHour();
                        setHourMsg();

                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }


    /**
     * 设置按小时数据
     *
     */
    private void setHourMsg() {
      // With no cached stats this requests them and returns. The request's success handler calls
      // back here to fill the labels.
      if (mHourBean == null) {
          getHourData();
          return;
      }
        mTvHourEarning.setText(mHourBean.getRoom_stat_consume_coin());
          mTvHourPeople.setText(mHourBean.getRoom_stat_enter_user_count());

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_room_earnings;
    }
}
