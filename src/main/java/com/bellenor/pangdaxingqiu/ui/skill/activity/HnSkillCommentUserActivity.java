/*
 * Lets a user rate a finished order with a five-star picker, up to three tags fetched for the
 * skill, optional text of at most 100 characters and a public checkbox. onCreateNew reads the
 * order id, skill id and avatar URL from intent extras, and getTipData fills the tag list from the
 * server. The tag click handler keeps mGoodTipNum equal to the number of checked tags. Submitting
 * sends star, tags, text and flag in one multipart POST; on success it posts an EventBus event for
 * the order and closes the screen once the success tip is dismissed. Network callbacks return
 * early when the activity is finishing.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnSkillCommentTipModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnSkillCommentUserActivity extends BaseActivity {

  /**
   * Starts this screen from the given activity; onCreateNew reads orderId, head and skillId back
   * from these extras.
   */
  public static void luncher(Activity context, String orderId, String head, String userId, String skillId) {
    context.startActivity(new Intent(context, HnSkillCommentUserActivity.class)
        .putExtra("orderId", orderId)
        .putExtra("head", head)
        .putExtra("skillId", skillId)
        .putExtra("userId", userId));
  }

  @BindView(R.id.mRecyclerStart)
  RecyclerView mRecyclerStart;
  @BindView(R.id.mIvHead)
  FrescoImageView mIvHead;
  @BindView(R.id.mRecyclerTip)
  HnMeaRecyclerView mRecyclerTip;
  @BindView(R.id.mEdReason)
  EditText mEdReason;
  @BindView(R.id.mCbPublic)
  CheckBox mCbPublic;

  private CommRecyclerAdapter mStartAdapter;
  private CommRecyclerAdapter mTipAdapter;
  private List<HnSkillCommentTipModel.DBean.TitleBean> mTipData = new ArrayList<>();
  private List<String> mSelectTipData = new ArrayList<>();
  /**
   * Zero-based index of the highest selected star, from 0 to 4. The default 4 preselects five
   * stars, and submit sends this index plus one.
   */
  private int mStartSelectPos = 4;

  /**
   * Count of checked tags, capped at three by the click handler. It must match the isCheck flags
   * in mTipData, and getTipData resets both by checking the first tag and setting this to 1.
   */
  private int mGoodTipNum = 0;
  private String mOrderId;
  private String mSkillId;

  @Override
  public void onCreateNew(Bundle savedInstanceState) {
    setShowBack(true);
    setTitle(R.string.skill_publish_comment);
    mOrderId = getIntent().getStringExtra("orderId");
    mSkillId = getIntent().getStringExtra("skillId");
    FrescoExtKt.setControllerDefUrl(mIvHead, getIntent().getStringExtra("head"));
    initAdapter();

    mEdReason.addTextChangedListener(mTextWatcher);
  }

  private void initAdapter() {
    mStartAdapter = new CommRecyclerAdapter() {
      @Override
      protected void onBindView(BaseViewHolder holder, int position) {
        // Lights every star up to and including the selected index; with mStartSelectPos at 2,
        // stars 0, 1 and 2 are lit and stars 3 and 4 are not.
        holder.getView(R.id.mIvStart).setSelected(mStartSelectPos >= position);
      }

      @Override
      public int getItemCount() {
        return 5;
      }

      @Override
      protected int getLayoutID(int i) {
        return R.layout.adapter_skill_comment_start;
      }
    };
    mRecyclerStart.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    mRecyclerStart.setHasFixedSize(true);
    mRecyclerStart.setAdapter(mStartAdapter);
    mStartAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // A tap sets the rating directly, so tapping the first star gives one star and zero stars
        // cannot be chosen.
        mStartSelectPos = position;
        mStartAdapter.notifyDataSetChanged();
      }
    });

    mTipAdapter = new CommRecyclerAdapter() {
      @Override
      protected void onBindView(BaseViewHolder holder, int position) {

      }

      @Override
      public int getItemCount() {
        return mTipData.size();
      }

      @Override
      protected int getLayoutID(int i) {
        return R.layout.adapter_skill_comment_tip;
      }
    };
    mRecyclerTip.setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerTip.setHasFixedSize(true);
    mRecyclerTip.setAdapter(mTipAdapter);
    mTipAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Ignores a click on a position past the end of the current list.
        if (position >= mTipData.size()) {
          return;
        }
        if (mTipData.get(position).isCheck()) {
          mGoodTipNum--;
          mTipData.get(position).setCheck(false);
        } else {
          // Unchecking is always allowed, but a fourth check is refused with a toast, so with
          // three tags checked only unchecking changes anything.
          if (mGoodTipNum >= 3) {
            HnToastUtils.showToastShort("最多只能选三个标签哦~");
            return;
          }
          mGoodTipNum++;
          mTipData.get(position).setCheck(true);
        }
        mTipAdapter.notifyItemChanged(position);
      }
    });
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_skill_comment_user;
  }

  @Override
  public void getInitData() {
    getTipData();
  }

  @OnClick(R.id.mTvSubmit)
  public void onViewClicked() {
    HnHashMap map = new HnHashMap();
    map.put("order_id", mOrderId);
    // Converts the zero-based index to a rating from 1 to 5; the default index 4 is sent as "5".
    map.put("star", (mStartSelectPos + 1) + "");
    map.put("public_flg", mCbPublic.isChecked() ? "Y" : "N");
    // The selected names are rebuilt from the isCheck flags on every submit, so pressing submit
    // again does not add duplicates.
    mSelectTipData.clear();
    for (int i = 0; i < mTipData.size(); i++) {
      if (mTipData.get(i).isCheck()) {
        mSelectTipData.add(mTipData.get(i).getName());
      }
    }
    // titles is left out when no tag is checked; otherwise it is one comma-joined string such as
    // "a,b".
    if (mSelectTipData.size() > 0) {
      map.put("titles", TextUtils.join(",", mSelectTipData));
    }
    // Text made only of whitespace is not sent; any other text goes as content after trimming.
    if (!TextUtils.isEmpty(mEdReason.getText().toString()) && !TextUtils.isEmpty(mEdReason.getText().toString().trim())) {
      map.put("content", mEdReason.getText().toString().trim());
    }
    OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/addComment"))
        .params(map)
        .isMultipart(true)
        .execute(new JsonCallback<BaseResponseModel>() {
          @Override
          public void onRequestSuccess(BaseResponseModel baseResponseModel, String desc) {
            if (isFinishing()) {
              return;
            }
            // Tells subscribers that this order's state changed and passes the order id, before
            // the success dialog is shown.
            EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatChangeState", mOrderId));
            setTipDialog("评价成功", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
              @Override
              public void onTipDisMiss() {
                if (isFinishing()) {
                  return;
                }
                finish();
              }
            });
          }

          @Override
          public void onRequestFailure(int code, String desc) {
            if (isFinishing()) {
              return;
            }
            HnToastUtils.showToastShort(desc);
          }
        });
  }

  private void getTipData() {
    OkGo.<HnSkillCommentTipModel>post(NetConstant.setHttpUrl("/technician/order/evaluateTitle"))
        .params("skill_id", mSkillId)
        .isMultipart(true)
        .execute(new JsonCallback<HnSkillCommentTipModel>() {
          @Override
          public void onRequestSuccess(HnSkillCommentTipModel hnSkillCommentTipModel, String desc) {
            if (isFinishing()) {
              return;
            }
            // A missing payload or an empty tag list hides the tag grid instead of showing an
            // empty one.
            if (hnSkillCommentTipModel.getD() == null || hnSkillCommentTipModel.getD().getTitle() == null || hnSkillCommentTipModel.getD().getTitle().size() == 0) {
              if (mRecyclerTip != null) {
                mRecyclerTip.setVisibility(View.GONE);
              }
              return;
            }
            if (mRecyclerTip != null) {
              mRecyclerTip.setVisibility(View.VISIBLE);
            }
            // Replaces any earlier list, then preselects the first tag and sets the count to 1, so
            // the three-tag limit matches the flags.
            mTipData.clear();
            mTipData.addAll(hnSkillCommentTipModel.getD().getTitle());
            mTipData.get(0).setCheck(true);
            mGoodTipNum = 1;
            mTipAdapter.notifyDataSetChanged();
          }

          @Override
          public void onRequestFailure(int code, String desc) {
            if (isFinishing()) {
              return;
            }
            HnToastUtils.showToastShort(desc);
            if (mRecyclerTip != null) {
              mRecyclerTip.setVisibility(View.GONE);
            }
          }
        });
  }

  TextWatcher mTextWatcher = new TextWatcher() {
    private CharSequence temp;// 监听前的文本
    private int editStart;// 光标开始位置
    private int editEnd;// 光标结束位置

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      temp = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      editStart = mEdReason.getSelectionStart();
      editEnd = mEdReason.getSelectionEnd();
      // temp holds the text after the latest change. Once it exceeds 100 characters, the character
      // just before the cursor is removed: typing a 101st character at the end, with the cursor at
      // 101, deletes the range 100 to 101 and leaves 100 characters. The edit and setText re-enter
      // this watcher, but the text then has 100 characters, so it goes no further. Exceptions from
      // the edit are ignored.
      if (temp.length() > 100) {
        try {
          s.delete(editStart - 1, editEnd);
          mEdReason.setText(s);
          mEdReason.setSelection(editStart);
        } catch (Exception e) {
        }
      }
    }
  };

}
