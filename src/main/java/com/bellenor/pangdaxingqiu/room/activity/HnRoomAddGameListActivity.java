/*
 * Shows a room's interactive games, with a normal mode and a delete mode. In normal mode each
 * entry's switch turns it on or off, a custom entry opens for editing, and the bottom button adds
 * one. In delete mode entries are checked and then removed after confirmation. mList is shared
 * with the adapter: the delete and checked flags drive delete mode, and selected holds "Y"/"N" for
 * the switch. getInitData fills the list through HnRoomGameBiz, and an event of type 1 reloads it.
 * On destroy the selected config ids and custom ids are sent as two comma-separated strings to
 * saveRoomGameMethod.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnRoomGameEventBusModel;
import com.bellenor.pangdaxingqiu.biz.HnRoomGameBiz;
import com.bellenor.pangdaxingqiu.room.adapter.game.HnRoomGameAddListAdapter;
import com.bellenor.pangdaxingqiu.room.model.HnRoomAddGameListModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRoomAddGameListActivity extends BaseActivity {

  @BindView(R.id.loading)
  HnLoadingLayout loading;
  @BindView(com.bellenor.pangdaxingqiu.R.id.rvGameList)
  RecyclerView rvGameList;
  @BindView(com.bellenor.pangdaxingqiu.R.id.tvAddCustom)
  TextView tvAddCustom;

  @BindView(com.bellenor.pangdaxingqiu.R.id.tvManager)
  AppCompatTextView tvManager;

  private HnRoomGameAddListAdapter mAdapter;
  /**
   * The same list instance is handed to the adapter. It is only cleared and refilled, never
   * reassigned, so notify calls show changes made here.
   */
  private List<HnRoomAddGameListModel.DBean.ListBean> mList = new ArrayList<>();
  private HnRoomGameBiz mGameBiz;
  private View mEmptyLayout;
  private boolean isDeleteStates = false;//是否为删除状态
  /**
   * Holds "" until onCreateNew reads the "roomId" extra, which may set it to null if the extra is
   * absent.
   */
  private String mRoomId = "";

  public static void actionStart(Activity activity, String roomId) {
    activity.startActivity(new Intent(activity, HnRoomAddGameListActivity.class)
        .putExtra("roomId",roomId));
  }

  @Override
  public void onCreateNew(Bundle savedInstanceState) {
    // EventBus throws when an already registered subscriber registers again, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    setShowTitleBar(false);

    setSwipeBackEnable(false);

    loading.setStatus(HnLoadingLayout.Loading);
    mGameBiz = new HnRoomGameBiz();
    mRoomId = getIntent().getStringExtra("roomId");

    // Runs before initRv, so mAdapter is still null and the list is empty; only the two labels
    // change.
    changeToNormalStatus();

    initRv();
  }

  /**
   * 转换为普通状态
   */
  private void changeToNormalStatus() {
    isDeleteStates = false;
    tvManager.setText("管理");
    tvAddCustom.setText("添加自定义");

    // Both mode switches clear checked, so marks from an earlier delete session never carry over.
    for (int i = 0; i < mList.size(); i++) {
      mList.get(i).setDelete(false);
      mList.get(i).setChecked(false);
    }

    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 转换为删除状态
   */
  private void changeToDeleteStatus() {
    isDeleteStates = true;
    tvManager.setText("完成");
    tvAddCustom.setText("删除");

    for (int i = 0; i < mList.size(); i++) {
      mList.get(i).setDelete(true);
      mList.get(i).setChecked(false);
    }

    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  private void initRv() {
    mEmptyLayout = LayoutInflater.from(this)
        .inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) rvGameList.getParent(), false);

    // This local shadows the field; it belongs to the empty view and always shows the empty text.
    HnLoadingLayout loading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
    loading.setEmptyText("还没有互动玩法哦~");
    loading.setStatus(HnLoadingLayout.Empty);

    mAdapter = new HnRoomGameAddListAdapter(mList);
    mAdapter.setEmptyView(mEmptyLayout);

    mAdapter.setListener(new HnRoomGameAddListAdapter.OnClickOrSelectListener() {
      @Override
      public void onClick(int position) {
        // Skips positions beyond the list, such as a stale position left after a reload replaced
        // the items.
        if (mList.size() > position) {
          mList.get(position).setChecked(!mList.get(position).isChecked());

          if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
          }
        }
      }

      @Override
      public void onCheckedChanged(int position, boolean isChecked) {
        if (mList.size() > position) {
          // Stores the switch state without notifying the adapter; onDestroy reads it to build the
          // saved selection.
          mList.get(position).setSelected(isChecked ? "Y" : "N");
        }
      }

      @Override
      public void onRootClick(HnRoomAddGameListModel.DBean.ListBean bean) {
        // Config entries cannot be edited; only custom ones open the edit screen with their ids,
        // name and detail.
        if ("config".equals(bean.getType())) {
          return;
        }

        HnRoomUpdateGameActivity.actionStart(HnRoomAddGameListActivity.this, mRoomId,
            bean.getRoom_game_id(), bean.getRoom_game_config_id(), bean.getRoom_game_name(),
            bean.getRoom_game_detail());
      }
    });

    rvGameList.setLayoutManager(new LinearLayoutManager(this));
    rvGameList.setAdapter(mAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();

    ExtKt.hideKeyboard(this);
  }

  @Override
  public void getInitData() {
    mGameBiz.getRoomGameList(mRoomId, new BaseRequestStateListener() {
      @Override
      public void requesting() {

      }

      @Override
      public void requestSuccess(String flag, String msg, Object data) {
        // Drops the result once the activity is finishing, so no view is touched after teardown
        // begins.
        if (isFinishing()) {
          return;
        }

        HnRoomAddGameListModel model = (HnRoomAddGameListModel) data;
        // A result with a list replaces mList, even when that list is empty.
        if (model != null && model.getD() != null && model.getD().getList() != null) {
          if (mList.size() > 0) {
            mList.clear();
          }

          mList.addAll(model.getD().getList());

          if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
          }

          // The size is read after the refill, so an empty result shows the empty view.
          if (mEmptyLayout != null && loading != null && mAdapter != null) {
            HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
          }

        }
      }

      @Override
      public void requestFail(String flag, int code, String msg) {
        // On failure the list keeps its old items and the empty view is updated from the current
        // count.
        if (mEmptyLayout != null && loading != null && mAdapter != null) {
          HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
        }
      }
    });
  }

  @OnClick({
      com.bellenor.pangdaxingqiu.R.id.ibBack, com.bellenor.pangdaxingqiu.R.id.tvAddCustom,
      com.bellenor.pangdaxingqiu.R.id.tvManager
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case com.bellenor.pangdaxingqiu.R.id.ibBack:
        finish();
        break;
      case com.bellenor.pangdaxingqiu.R.id.tvAddCustom:
        // In delete mode this button deletes checked entries; otherwise it opens the screen for
        // adding a custom game.
        if (isDeleteStates) {//删除状态
          CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
              if (mList.size() > 0) {
                // Collects checked game ids with a trailing comma. For example, ids 3 and 7 give
                // "3,7,", which the cut below turns into "3,7".
                StringBuilder checkedStr = new StringBuilder();
                for (HnRoomAddGameListModel.DBean.ListBean bean : mList) {
                  if (bean == null) {
                    return;
                  }

                  if (bean.isChecked()) {
                    checkedStr.append(bean.getRoom_game_id()).append(",");
                  }
                }

                String gameIds = "";
                // With nothing checked, gameIds stays empty and deleteRoomGame is still called
                // with it.
                if (checkedStr.length() > 0) {
                  gameIds = checkedStr.substring(0, checkedStr.length() - 1);
                }

                if (mGameBiz != null) {
                  mGameBiz.deleteRoomGame(mRoomId, gameIds, new BaseRequestStateListener() {
                    @Override
                    public void requestSuccess(String flag, String msg, Object data) {
                      if (isFinishing()) {
                        return;
                      }

                      if (!TextUtils.isEmpty(msg)) {
                        HnToastUtils.showCenterToast(msg);
                      }

                      // Reloads from the server and leaves delete mode. The reset runs on the
                      // current items, since the reload result arrives later and replaces them.
                      getInitData();
                      changeToNormalStatus();
                    }

                    @Override
                    public void requestFail(String flag, int code, String msg) {
                      if (isFinishing()) {
                        return;
                      }

                      HnToastUtils.showCenterToast(msg);
                    }

                    @Override
                    public void requesting() {

                    }
                  });
                }
              }
            }

            @Override
            public void leftClick() {

            }
          }).setContent("确认删除选中的游戏？").showDialog();
        } else {
          HnRoomUpdateGameActivity.actionStart(this, mRoomId);
        }
        break;
      case com.bellenor.pangdaxingqiu.R.id.tvManager://管理
        // Leaving delete mode this way clears all checks without deleting anything.
        if (isDeleteStates) {//已经为删除状态
          changeToNormalStatus();
        } else {
          changeToDeleteStatus();
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventBusData(HnRoomGameEventBusModel data) {
    if (data == null) {
      return;
    }

    // Only type 1 triggers a reload; other event types are ignored.
    if (1 == data.getType()) {//刷新列表
      getInitData();
    }
  }

  @Override
  protected void onDestroy() {
    // Saves the switch states only if the list has items. Selected config entries contribute their
    // config id and other entries their game id. For example, config 2 on and custom 9 and 11 on
    // give "2" and "9,11"; entries not set to "Y" are left out.
    if (mList != null && mList.size() > 0) {
      StringBuilder allCheckedStr = new StringBuilder();// 配置玩法ID
      StringBuilder customCheckedStr = new StringBuilder();// 自定义ID

      for (HnRoomAddGameListModel.DBean.ListBean bean : mList) {
        if (bean == null) {
          continue;
        }

        if ("Y".equals(bean.getSelected())) {
          if ("config".equals(bean.getType())) {
            allCheckedStr.append(bean.getRoom_game_config_id()).append(",");
          } else {
            customCheckedStr.append(bean.getRoom_game_id()).append(",");
          }
        }
      }

      String allChecked = "";
      if (allCheckedStr.length() > 0) {
        allChecked = allCheckedStr.substring(0, allCheckedStr.length() - 1);
      }

      String customChecked = "";
      if (customCheckedStr.length() > 0) {
        customChecked = customCheckedStr.substring(0, customCheckedStr.length() - 1);
      }

      mGameBiz.saveRoomGameMethod(mRoomId, allChecked, customChecked, new BaseRequestStateListener() {
        @Override
        public void requestSuccess(String flag, String msg, Object data) {
          if (isFinishing()) {
            return;
          }

          if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showCenterToast(msg);
          }
        }

        @Override
        public void requestFail(String flag, int code, String msg) {
          if (isFinishing()) {
            return;
          }

          HnToastUtils.showCenterToast(msg);
        }

        @Override
        public void requesting() {

        }
      });
    }

    super.onDestroy();

    // Unregisters the subscriber that onCreateNew registered.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public int getContentViewId() {
    return com.bellenor.pangdaxingqiu.R.layout.activity_hn_room_add_game_list;
  }
}
